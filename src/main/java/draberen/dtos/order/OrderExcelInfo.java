package draberen.dtos.order;

import lombok.Value;

/**
 * Where the order data sits in the uploaded Excel file.
 */
@Value
public class OrderExcelInfo {
    Integer sheetIndex;
    Integer headerRow;
}
