package draberen.dtos.models;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;

/**
 * Where a template's data sits in its Excel sheet.
 */
@Value
@Builder
@AllArgsConstructor
@JsonDeserialize(builder = ExcelInfo.ExcelInfoBuilder.class)
public class ExcelInfo {
    Integer sheetIndex;
    Integer headerRow;
    /**
     * First row of data
     */
    Integer dataStartRow;
    boolean multiSheet;

    @JsonPOJOBuilder(withPrefix = "")
    public static class ExcelInfoBuilder {
    }
}
