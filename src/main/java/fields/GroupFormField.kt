package fields

import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField

/**
 * A section of a dynamic form; it has no answer of its own and submits its children's.
 */
class GroupFormField(
    field: InputSectionFormField,
    private val children: List<FormField<out DynamicFormField>>
) : FormField<InputSectionFormField>(field) {

    fun childFields(): List<FormField<out DynamicFormField>> = children

    override fun isValid(): Boolean = true

    override fun putValue(map: HashMap<String, Any>) {
        children.forEach { it.putValue(map) }
    }
}
