/*
 * Tests PackingTemplateDTO: conversion from an order template, JSON round trips, field lookup by
 * key, and conversion to the generic TemplateDTO. The helpers build string fields whose field
 * order equals their display order, and templates with fixed ids and sheet info.
 */
package draberen.dtos.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

import draberen.dtos.factory_config.TemplateObjects.DynamicFieldKey;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.factory_config.TemplateObjects.FixedFieldKey;
import draberen.dtos.factory_config.TemplateObjects.TDataType;
import draberen.dtos.factory_config.TemplateObjects.TFieldType;
import draberen.dtos.order.OrderExcelInfo;
import draberen.dtos.order.OrderTemplateField;
import draberen.dtos.order.PackingTemplateField;

class PackingTemplateDTOTest {
    private static final FieldKey LOT = new DynamicFieldKey("lot");
    /**
     * Sheet index 1, header row 3, data from row 5, single sheet; conversion must produce exactly
     * this from OrderExcelInfo(1, 3).
     */
    private static final ExcelInfo EXCEL_INFO = new ExcelInfo(1, 3, 5, false);

    private static PackingTemplateField field(FieldKey key, String display, int order) {
        return new PackingTemplateField(key, display, TFieldType.VALUE, TDataType.STRING, order, order);
    }

    /**
     * List.of rejects null fields, so every field passed in must be non-null.
     */
    private static PackingTemplateDTO template(PackingTemplateField... fields) {
        return PackingTemplateDTO.builder().factoryId("f1").templateId("t1").zoneId("z1")
                .fields(List.of(fields)).excelInfo(EXCEL_INFO).build();
    }

    @Test
    void fromOrderTemplateKeepsEveryNeededField() {
        // Each order field gets fieldOrder 10 and displayOrder 20, so the expected list shows
        // which order is renumbered and which is copied; display text is the key's string.
        final OrderTemplateDTO orderTemplate = new OrderTemplateDTO("f1", "t1", "z1", new OrderExcelInfo(1, 3),
                List.of(FixedFieldKey.PO, FixedFieldKey.STYLE, LOT, FixedFieldKey.COLOR).stream()
                        .map(key -> new OrderTemplateField(key, key.get(), TFieldType.VALUE, TDataType.STRING, 10, 20))
                        .toList());
        // SIZE is requested but absent from the order template, and STYLE exists but is not
        // requested.
        final PackingTemplateDTO packing = PackingTemplateDTO.fromOrderTemplate(
                orderTemplate, List.of(FixedFieldKey.PO, LOT, FixedFieldKey.COLOR, FixedFieldKey.SIZE));

        // Expected: carton from and to at 0 and 1, then PO, LOT and COLOR at 2, 3 and 4 with
        // display order 20 copied, SIZE and STYLE dropped, and pack quantity at 6 with nothing at
        // 5.
        assertEquals(List.of(
                new PackingTemplateField(FixedFieldKey.CARTON_FROM, "From", TFieldType.VALUE, TDataType.INTEGER, 0, 0),
                new PackingTemplateField(FixedFieldKey.CARTON_TO, "To", TFieldType.VALUE, TDataType.INTEGER, 1, 1),
                new PackingTemplateField(FixedFieldKey.PO, "po", TFieldType.VALUE, TDataType.STRING, 2, 20),
                new PackingTemplateField(LOT, "lot", TFieldType.VALUE, TDataType.STRING, 3, 20),
                new PackingTemplateField(FixedFieldKey.COLOR, "color", TFieldType.VALUE, TDataType.STRING, 4, 20),
                new PackingTemplateField(FixedFieldKey.PACK_QTY, "Pack Pcs.", TFieldType.VALUE, TDataType.INTEGER, 6, 6)
        ), packing.getFields());
        // The constructor's order is factoryId, templateId, fields, excelInfo, zoneId, unlike the
        // builder calls; the sheet info must equal EXCEL_INFO.
        assertEquals(new PackingTemplateDTO("f1", "t1", packing.getFields(), EXCEL_INFO, "z1"), packing);
    }

    @Test
    void jsonRoundTrip() throws Exception {
        final ObjectMapper mapper = new ObjectMapper();
        final PackingTemplateDTO template = template(field(FixedFieldKey.PO, "PO", 2), field(LOT, "Lot", 3));
        final String json = mapper.writeValueAsString(template);

        // A property named fieldKeyTemplateFieldMap must never be serialized.
        assertFalse(json.contains("fieldKeyTemplateFieldMap"));
        assertEquals(template, mapper.readValue(json, PackingTemplateDTO.class));
        // An unknown property inserted at the start of the object is ignored and still reads back
        // to an equal template.
        assertEquals(template, mapper.readValue(json.replaceFirst("\\{", "{\"unknown\":1,"), PackingTemplateDTO.class));
    }

    @Test
    void findTemplateField() {
        final PackingTemplateField po = field(FixedFieldKey.PO, "PO", 2);
        final PackingTemplateField lot = field(LOT, "Lot", 3);
        final PackingTemplateDTO template = template(po, lot);

        assertEquals(Optional.of(po), template.findTemplateFieldOpt(FixedFieldKey.PO));
        // Lookup uses key equality, so a fresh DynamicFieldKey with the same text finds the field.
        assertEquals(Optional.of(lot), template.findTemplateFieldOpt(new DynamicFieldKey("lot")));
        assertEquals(Optional.empty(), template.findTemplateFieldOpt(FixedFieldKey.STYLE));
        // Two fields sharing a key make lookup throw IllegalStateException instead of picking one.
        assertThrows(IllegalStateException.class,
                () -> template(po, field(FixedFieldKey.PO, "Other", 4)).findTemplateFieldOpt(FixedFieldKey.PO));
    }

    @Test
    void toTemplateDTO() {
        final PackingTemplateDTO template = template(field(FixedFieldKey.PO, "PO", 2));

        // The id field is a fixed "Carton No." field of type ID with both orders -1, and fields
        // and sheet info pass through unchanged; TemplateDTO takes zone before factory.
        assertEquals(new TemplateDTO("z1", "f1",
                new PackingTemplateField(FixedFieldKey.ID, "Carton No.", TFieldType.ID, TDataType.STRING, -1, -1),
                EXCEL_INFO, template.getFields(), TemplateLike.TemplateType.PACKING_TEMPLATE), template.toTemplateDTO());
    }
}
