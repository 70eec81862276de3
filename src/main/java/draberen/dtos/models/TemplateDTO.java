/*
 * Immutable, generic view of one template: zone, factory, id field, sheet layout, fields and
 * template kind.
 */
package draberen.dtos.models;

import java.util.List;

import lombok.Value;
import draberen.dtos.factory_config.TemplateObjects.TemplateField;

@Value
public class TemplateDTO {
    String zoneId;
    String factoryId;
    TemplateField idField;
    ExcelInfo excelInfo;
    List<? extends TemplateField> fields;
    TemplateLike.TemplateType templateType;
}
