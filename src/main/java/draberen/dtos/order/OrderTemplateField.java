/*
 * Immutable order template field with a key, a display label, field and data types, and two
 * orders; packing conversion renumbers fieldOrder but copies displayOrder.
 */
package draberen.dtos.order;

import lombok.Value;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.factory_config.TemplateObjects.TDataType;
import draberen.dtos.factory_config.TemplateObjects.TFieldType;
import draberen.dtos.factory_config.TemplateObjects.TemplateField;

/**
 * A field of an order template.
 */
@Value
public class OrderTemplateField implements TemplateField {
    FieldKey key;
    String display;
    TFieldType fieldType;
    TDataType dataType;
    Integer fieldOrder;
    Integer displayOrder;
}
