/*
 * Converts a list of server form field models into the form's own field objects, one for each
 * model and in the same order. An input section turns into a group whose children come from the
 * same conversion run again on its sub-fields, so sections can nest to any depth. Text and date
 * inputs start with the server's default value or date, and any model type not matched becomes a
 * bare FormField with no answer.
 */
package transform

import fields.EditableFormField
import fields.FormField
import fields.GroupFormField
import fields.LocationFormField as LocationField
import formdata.SelectionData
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.LocationFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField

/**
 * Turns the server's form field models into the fields a form shows, each starting from its
 * default answer; sections become groups of their sub-fields.
 */
class ProfileTransformer {

    /**
     * Calls the companion function, so instance and static callers get the same list.
     */
    fun transform(fields: List<DynamicFormField>): List<FormField<out DynamicFormField>> = toFormFields(fields)

    /**
     * The type checks run in the order written, so a model that fits more than one type takes the
     * first branch that matches. A section with null sub-fields becomes an empty group.
     */
    companion object {
        // Lets Java code call this without making an instance.
        @JvmStatic
        fun toFormFields(fields: List<DynamicFormField>): List<FormField<out DynamicFormField>> =
            fields.map { field ->
                when (field) {
                    is InputSectionFormField -> GroupFormField(field, toFormFields(field.subFields.orEmpty()))
                    is SelectionFormField -> SelectionData(field)
                    is InputFormField -> EditableFormField(field, field.defaultValue)
                    is DateFormField -> EditableFormField(field, field.defaultDate)
                    is LocationFormField -> LocationField(field)
                    else -> FormField(field)
                }
            }
    }
}
