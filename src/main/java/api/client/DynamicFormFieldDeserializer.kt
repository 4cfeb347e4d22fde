/*
 * A Gson deserializer that picks the concrete form field class from the field_type member and then
 * has Gson read the whole object as that class. It works in two passes over the same JSON: first
 * field_type alone into DynamicFieldType, then the full element into the chosen subclass. A
 * missing, unknown or unreadable type produces a DummyBaseFormField instead of an error.
 */
package api.client

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DummyBaseFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType

class DynamicFormFieldDeserializer : JsonDeserializer<DynamicFormField> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): DynamicFormField {
        // asJsonObject throws IllegalStateException when the element is not a JSON object, so an
        // array or a primitive fails here before any type lookup.
        val jObject = json?.asJsonObject
        val fieldType = jObject?.get("field_type")
        var type: DynamicFieldType? = null
        if (fieldType != null) {
            try {
                type = context.deserialize(
                    fieldType,
                    DynamicFieldType::class.java
                )
            } catch (e: Exception) {
                // An unreadable field type falls back to the dummy field
            }
        }
        // RADIO and CHECKBOX both map to SelectionFormField. The when has no else, so a new
        // DynamicFieldType constant stops compilation until it is mapped here.
        val clazz = when (type) {
            DynamicFieldType.INPUT -> InputFormField::class.java
            DynamicFieldType.RADIO -> SelectionFormField::class.java
            DynamicFieldType.CHECKBOX -> SelectionFormField::class.java
            DynamicFieldType.DATE -> DateFormField::class.java
            DynamicFieldType.INPUT_SECTION -> InputSectionFormField::class.java
            DynamicFieldType.LOCATION -> LocationFormField::class.java
            null -> DummyBaseFormField::class.java
        }
        // The second pass reads the whole element, field_type included, as the class chosen above.
        return context.deserialize(json, clazz)
    }
}
