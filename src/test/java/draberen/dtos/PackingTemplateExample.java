/*
 * Runs a packing template through its whole cycle. Argument strings become field keys, and the
 * hard-coded order template is converted with them. The result is written to JSON, read back and
 * compared, then turned into a generic TemplateDTO. Last, each requested key is looked up.
 */
package draberen.dtos;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import draberen.dtos.factory_config.TemplateObjects.DynamicFieldKey;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.factory_config.TemplateObjects.FixedFieldKey;
import draberen.dtos.factory_config.TemplateObjects.TDataType;
import draberen.dtos.factory_config.TemplateObjects.TFieldType;
import draberen.dtos.models.OrderTemplateDTO;
import draberen.dtos.models.PackingTemplateDTO;
import draberen.dtos.order.OrderExcelInfo;
import draberen.dtos.order.OrderTemplateField;

/**
 * Example: builds a packing template from an order template made here, keeping the field keys
 * given as arguments.
 */
public class PackingTemplateExample {
    public static void main(String[] args) throws Exception {
        // Four order fields: three fixed keys and one dynamic "lot" key, on sheet 0 with header
        // row 3.
        final OrderTemplateDTO orderTemplate = new OrderTemplateDTO("factory-1", "order-template-1", "zone-1",
                new OrderExcelInfo(0, 3),
                Arrays.asList(
                        new OrderTemplateField(FixedFieldKey.PO, "PO", TFieldType.VALUE, TDataType.STRING, 0, 0),
                        new OrderTemplateField(FixedFieldKey.STYLE, "Style", TFieldType.VALUE, TDataType.STRING, 1, 1),
                        new OrderTemplateField(new DynamicFieldKey("lot"), "Lot", TFieldType.AUXILIARY, TDataType.STRING, 2, 2),
                        new OrderTemplateField(FixedFieldKey.COLOR, "Color", TFieldType.VALUE, TDataType.STRING, 3, 3)
                ));
        // As the tests show, a name matching a fixed key regardless of case gives that
        // FixedFieldKey, other names give dynamic keys that keep their case, and null throws.
        final List<FieldKey> fieldKeys = Arrays.stream(args).map(FieldKey.Factory::fromString).collect(Collectors.toList());
        final ObjectMapper mapper = new ObjectMapper();

        final PackingTemplateDTO packingTemplate = PackingTemplateDTO.fromOrderTemplate(orderTemplate, fieldKeys);
        final String json = mapper.writeValueAsString(packingTemplate);
        System.out.println("Packing template: " + json);
        // Prints true only if every property written to JSON is read back into an equal value.
        System.out.println("Read back equal: " + packingTemplate.equals(mapper.readValue(json, PackingTemplateDTO.class)));
        System.out.println("Template: " + mapper.writeValueAsString(packingTemplate.toTemplateDTO()));
        for (FieldKey fieldKey : fieldKeys) {
            // A requested key the template lacks prints "no field" instead of failing; as the
            // tests show, a key held by two fields would throw.
            System.out.println(fieldKey + ": " + packingTemplate.findTemplateFieldOpt(fieldKey)
                    .map(Object::toString).orElse("no field"));
        }
    }
}
