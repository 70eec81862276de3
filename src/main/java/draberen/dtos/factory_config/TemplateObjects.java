/*
 * Holds the shared enums and key types for template configuration, and turns field-key text from
 * JSON into key objects. Jackson deserializes every FieldKey through FieldKeyDeserializer, which
 * reads the value as a string and passes it to Factory.fromString. That method looks the text up
 * among the fixed keys, ignoring case, and otherwise wraps it unchanged in a DynamicFieldKey. Both
 * key kinds serialize back through the @JsonValue getter, so a fixed key is written in its
 * declared lowercase form and a dynamic key keeps its exact text.
 */
package draberen.dtos.factory_config;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.NonNull;
import lombok.Value;

public interface TemplateObjects {
    enum TFieldType {ID, DATETIME, DELIVERY_DATE, BCTX, VALUE, AUXILIARY}

    enum TDataType {STRING, DATETIME, DOUBLE, INTEGER}

    enum FilterType {
        FIELD_KEY_FILTER,
        LAST_UPLOADED_SHEET,
        STATUS_FILTER,
        UPLOAD_TIME_FILTER
    }

    enum FieldKeyFilterType {
        REGEX_FILTER,
        EXACT_MATCH_FILTER;
    }

    /**
     * Putting the deserializer on the interface lets any property declared as FieldKey, including
     * map keys' values and list elements, be read without naming a concrete class.
     */
    @JsonDeserialize(using = FieldKeyDeserializer.class)
    interface FieldKey {
        @JsonValue
        String get();

        class Factory {
            public static FieldKey fromString(String s) {
                final Optional<FixedFieldKey> fixedFieldKey = FixedFieldKey.fromString(s);
                if (fixedFieldKey.isPresent()) {
                    return fixedFieldKey.get();
                }
                // Unknown keys are kept as dynamic keys
                return new DynamicFieldKey(s);
            }
        }
    }

    @Value
    class DynamicFieldKey implements FieldKey {
        private final String key;

        @Override
        public String get() {
            return this.key;
        }

        public String toString() {
            return this.key;
        }
    }

    @AllArgsConstructor
    enum FixedFieldKey implements FieldKey {
        ID("id"),
        PO("po"),
        ORDER_QTY("order_qty"),
        PLAN_QTY("qty"),
        SMV("smv"),
        DELIVERY_DATE("delivery_date"),
        BUYER("buyer"),
        ORDER_REF("order_ref"),
        STYLE("style"),
        TOLERANCE("tolerance"),
        SO("so"),
        LI("li"),
        SIZE("size"),
        FACTORY("factory"),
        FACTORY_CODE("factory_code"),
        SEASON("season"),
        PRODUCT_CATEGORY_CODE("product_category_codee"),
        PRODUCT_CATEGORY("product_category"),
        PRODUCT_TYPE_CODE("product_type_code"),
        PRODUCT_TYPE("product_type"),
        SCHEDULE_NO("schedule_no"),
        COLOR("color"),
        DESTINATION_CODE("destination_code"),
        DESTINATION("destination"),
        ERP("erp"),
        PLANNED_DATE("key"),
        BUYER_CODE("buyer_code"),
        RUNNING_DAY("running_day"),
        SHIFT_ID("shift"),
        WORKING_HOURS("working_hours"),
        EFFICIENCY("efficiency"),
        SHIPPABLE_QUANTITY("shippable_quantity"),
        PACK_QTY("pack_pcs"),
        CARTON_FROM("caron_from"),
        CARTON_TO("carton_to");


        /**
         * The single text used for JSON output, lookup matching and toString.
         */
        private final String key;

        /**
         * Scans every constant in declaration order and returns the first whose text equals the
         * argument ignoring case; no match gives an empty Optional.
         */
        public static Optional<FixedFieldKey> fromString(@NonNull String fieldKeyString) {
            return Arrays.stream(FixedFieldKey.values())
                    .filter(key -> key.key.equalsIgnoreCase(fieldKeyString))
                    .findFirst();
        }

        public String toString() {
            return this.key;
        }

        @Override
        public String get() {
            return this.key;
        }
    }

    class FieldKeyDeserializer extends JsonDeserializer<FieldKey> {
        @Override
        public FieldKey deserialize(final JsonParser p, final DeserializationContext ctxt)
                throws IOException {
            // Reading the token as a String means a non-string JSON value is coerced or rejected
            // by Jackson before any key lookup happens.
            final String fieldKeyString = p.readValueAs(String.class);
            return FieldKey.Factory.fromString(fieldKeyString);
        }
    }

    interface TemplateField {
        FieldKey getKey();

        String getDisplay();

        TFieldType getFieldType();

        TDataType getDataType();

        Integer getFieldOrder();

        Integer getDisplayOrder();
    }

}
