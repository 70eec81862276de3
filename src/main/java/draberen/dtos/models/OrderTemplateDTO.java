/*
 * Immutable order template holding the factory, template and zone ids, where order data sits in
 * the sheet, and the list of order fields.
 */
package draberen.dtos.models;

import java.util.List;

import lombok.Value;
import lombok.experimental.Accessors;
import draberen.dtos.order.OrderExcelInfo;
import draberen.dtos.order.OrderTemplateField;

@Value
public class OrderTemplateDTO {
    String factoryId;
    String templateId;
    String zoneId;
    OrderExcelInfo excelInfo;
    /**
     * Read through orderFields().
     */
    @Accessors(fluent = true)
    List<OrderTemplateField> orderFields;
}
