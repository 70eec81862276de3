/*
 * Builds the list of columns for a packing view from an order template. The caller names the field
 * keys it wants, and the template's matching fields are copied into immutable packing fields.
 * Fixed carton range and pack quantity columns are added around them. Instances are made through
 * the constructor or the Lombok builder, and Jackson deserializes them through that same builder.
 */
package draberen.dtos.order;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Value;
import lombok.experimental.FieldDefaults;
import draberen.dtos.factory_config.TemplateObjects.FieldKey;
import draberen.dtos.factory_config.TemplateObjects.FixedFieldKey;
import draberen.dtos.factory_config.TemplateObjects.TDataType;
import draberen.dtos.factory_config.TemplateObjects.TFieldType;
import draberen.dtos.factory_config.TemplateObjects.TemplateField;
import draberen.dtos.models.OrderTemplateDTO;

/**
 * Immutable value. toBuilder lets fromOrderTemplate copy a field while replacing only its
 * fieldOrder, and Jackson deserializes through the generated builder rather than a constructor.
 */
@Value
@Builder(toBuilder = true)
@AllArgsConstructor
@FieldDefaults(level = AccessLevel.PRIVATE, makeFinal = true)
@JsonDeserialize(builder = PackingTemplateField.PackingTemplateFieldBuilder.class)
public class PackingTemplateField implements TemplateField {
    /**
     * Field key
     */
    FieldKey key;

    /**
     * Field name to display on front end
     */
    String display;

    /**
     * Type of field
     */
    TFieldType fieldType;

    /**
     * Datatype of field
     */
    TDataType dataType;

    /**
     * Field order for query purposes
     */
    Integer fieldOrder;

    /**
     * Display order for front end
     */
    Integer displayOrder;

    /**
     * Copies all six properties across one-to-one, so displayOrder and fieldOrder come from the
     * order template unchanged; fromOrderTemplate later overrides fieldOrder only.
     */
    private static PackingTemplateField fromOrderTemplateField(OrderTemplateField otField) {
        return new PackingTemplateField(
                otField.getKey(),
                otField.getDisplay(),
                otField.getFieldType(),
                otField.getDataType(),
                otField.getFieldOrder(),
                otField.getDisplayOrder()
        );
    }

    /**
     * Extract from order template
     *
     * @param orderTemplate Order template
     * @param fieldsNeeded  Fields needed
     * @return List of Packing template Fields
     */
    public static List<PackingTemplateField> fromOrderTemplate(OrderTemplateDTO orderTemplate, List<FieldKey> fieldsNeeded) {
        // Keeps the caller's key order, not the template's, and drops keys the template lacks. The
        // get() runs only after the filter has confirmed a match. When several order fields share
        // a key, the first wins, and a key listed twice in fieldsNeeded yields two entries.
        List<PackingTemplateField> needFields = fieldsNeeded.stream()
                .filter(fieldKey -> orderTemplate.orderFields().stream().anyMatch(orderField -> orderField.getKey().equals(fieldKey)))
                .map(fieldKey -> fromOrderTemplateField(orderTemplate.orderFields().stream().filter(orderField -> orderField.getKey().equals(fieldKey)).findFirst().get()))
                .collect(Collectors.toList());

        // The result runs From, To, the needed fields, then Pack Pcs. Needed fields get fieldOrder
        // i + 2 so they follow From (0) and To (1), while their displayOrder is kept. Example:
        // with two needed fields they get fieldOrder 2 and 3, and Pack Pcs. gets fieldOrder and
        // displayOrder 2 + 3 = 5.
        return Stream.concat(
                        Arrays.asList(
                                new PackingTemplateField(
                                        FixedFieldKey.CARTON_FROM,
                                        "From",
                                        TFieldType.VALUE,
                                        TDataType.INTEGER,
                                        0,
                                        0
                                ),
                                new PackingTemplateField(
                                        FixedFieldKey.CARTON_TO,
                                        "To",
                                        TFieldType.VALUE,
                                        TDataType.INTEGER,
                                        1,
                                        1
                                )
                        ).stream(),
                        Stream.concat(
                                IntStream.range(0, needFields.size())
                                        .mapToObj(i -> needFields.get(i).toBuilder().fieldOrder(i + 2).build()),
                                Stream.of(
                                        new PackingTemplateField(
                                                FixedFieldKey.PACK_QTY,
                                                "Pack Pcs.",
                                                TFieldType.VALUE,
                                                TDataType.INTEGER,
                                                needFields.size() + 3,
                                                needFields.size() + 3
                                        )
                                )
                        )
                )
                .collect(Collectors.toList());
    }

    /**
     * The empty prefix makes Jackson call builder methods named after the JSON properties, such as
     * key(...) and display(...), rather than withKey(...).
     */
    @JsonPOJOBuilder(withPrefix = "")
    public static class PackingTemplateFieldBuilder {

    }
}
