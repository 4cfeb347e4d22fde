package lokal.libraries.common.api.datamodels.dynamic.content.form

/**
 * The kind of a dynamic form field, read from its `field_type`; it picks the field's model
 * (RADIO and CHECKBOX are both selections).
 */
enum class DynamicFieldType {
    INPUT,
    RADIO,
    CHECKBOX,
    DATE,
    INPUT_SECTION,
    LOCATION
}
