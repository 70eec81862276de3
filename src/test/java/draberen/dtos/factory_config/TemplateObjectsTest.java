/*
 * Checks how field keys are parsed from strings, and how they are written to and read back from a
 * packing field's JSON.
 */
package draberen.dtos.factory_config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

import draberen.dtos.factory_config.TemplateObjects.DynamicFieldKey;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.factory_config.TemplateObjects.FixedFieldKey;
import draberen.dtos.order.PackingTemplateField;

class TemplateObjectsTest {
    @Test
    void fieldKeyFromString() {
        assertEquals(FixedFieldKey.PO, FieldKey.Factory.fromString("Po"));
        assertEquals(new DynamicFieldKey("lot"), FieldKey.Factory.fromString("lot"));
        // Dynamic keys keep the text's case, so "LOT" does not match a key made from "lot".
        assertNotEquals(new DynamicFieldKey("lot"), FieldKey.Factory.fromString("LOT"));
        // Null is rejected with NullPointerException rather than turned into a dynamic key.
        assertThrows(NullPointerException.class, () -> FieldKey.Factory.fromString(null));
    }

    @Test
    void fieldKeysInJson() throws Exception {
        final ObjectMapper mapper = new ObjectMapper();
        for (FieldKey key : new FieldKey[]{FixedFieldKey.STYLE, new DynamicFieldKey("lot")}) {
            final String json = mapper.writeValueAsString(PackingTemplateField.builder().key(key).build());
            // The key must be the first JSON property, written as the plain string from get(), for
            // fixed and dynamic keys alike.
            assertEquals("{\"key\":\"" + key.get() + "\"", json.substring(0, json.indexOf(',')));
            assertEquals(key, mapper.readValue(json, PackingTemplateField.class).getKey());
        }
    }
}
