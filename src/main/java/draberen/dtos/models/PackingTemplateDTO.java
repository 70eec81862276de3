/*
 * Models a packing template that Jackson builds through its Lombok builder or that
 * fromOrderTemplate derives from an order template. toTemplateDTO repackages it as a generic
 * TemplateDTO with a fixed carton-number ID field. Field lookups by key go through a map that is
 * excluded from JSON and filled from the field list on first use.
 */
package draberen.dtos.models;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import draberen.dtos.factory_config.TemplateObjects;
import draberen.dtos.order.OrderExcelInfo;
import draberen.dtos.order.PackingTemplateField;

@Builder
@Value
@AllArgsConstructor
@JsonDeserialize(builder = PackingTemplateDTO.PackingTemplateDTOBuilder.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PackingTemplateDTO {
    String factoryId;
    String templateId;
    List<PackingTemplateField> fields;
    @Builder.Default
    ExcelInfo excelInfo = null;
    String zoneId;
    @JsonIgnore
    Map<TemplateObjects.FieldKey, PackingTemplateField> fieldKeyTemplateFieldMap = new HashMap<>();

    public static PackingTemplateDTO fromOrderTemplate(
            OrderTemplateDTO orderTemplateDTO,
            List<TemplateObjects.FieldKey> fieldKeys
    ) {
        final OrderExcelInfo excelInfo = orderTemplateDTO.getExcelInfo();
        // Sheet index and header row are copied; the third value is the header row plus 2, so
        // header row 3 gives 5.
        final ExcelInfo packingTemplateExcelInfo = new ExcelInfo(
                excelInfo.getSheetIndex(),
                excelInfo.getHeaderRow(),
                excelInfo.getHeaderRow() + 2,
                false
        );
        return new PackingTemplateDTO(
                orderTemplateDTO.getFactoryId(),
                orderTemplateDTO.getTemplateId(),
                PackingTemplateField.fromOrderTemplate(orderTemplateDTO, fieldKeys),
                packingTemplateExcelInfo,
                orderTemplateDTO.getZoneId()
        );
    }

    public TemplateDTO toTemplateDTO() {
        // The ID field is built here rather than taken from the fields list, with -1 for both
        // field order and display order.
        return new TemplateDTO(
                this.zoneId,
                this.factoryId,
                new PackingTemplateField(
                        TemplateObjects.FixedFieldKey.ID,
                        "Carton No.",
                        TemplateObjects.TFieldType.ID,
                        TemplateObjects.TDataType.STRING,
                        -1,
                        -1
                ),
                this.excelInfo,
                this.fields,
                TemplateLike.TemplateType.PACKING_TEMPLATE
        );
    }

    public @NotNull Optional<PackingTemplateField> findTemplateFieldOpt(TemplateObjects.FieldKey fieldKey) {
        // A key with no matching field yields Optional.empty instead of null.
        return Optional.ofNullable(getFieldKeyTemplateFieldMap().get(fieldKey));
    }

    // Lazily indexes the fields by their key on first access
    public Map<TemplateObjects.FieldKey, PackingTemplateField> getFieldKeyTemplateFieldMap() {
        // Fills only while the map is empty, so an empty field list leaves it empty and the check
        // repeats on each call; Collectors.toMap throws IllegalStateException if two fields share
        // a key.
        if (this.fieldKeyTemplateFieldMap.isEmpty()) {
            this.fieldKeyTemplateFieldMap.putAll(
                    this.fields.stream().collect(
                            Collectors.toMap(
                                    PackingTemplateField::getKey,
                                    field -> field
                            )
                    )
            );
        }
        return this.fieldKeyTemplateFieldMap;
    }

    /**
     * An empty prefix lets Jackson call builder methods named exactly like the JSON properties,
     * and unknown properties are skipped here because deserialization goes through this builder.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
    public static class PackingTemplateDTOBuilder {
    }
}
