/*
 * Holds the template kinds; packing templates are the only kind.
 */
package draberen.dtos.models;

public interface TemplateLike {
    enum TemplateType {PACKING_TEMPLATE}
}
