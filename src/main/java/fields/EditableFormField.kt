package fields

import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField

/**
 * A field the user types into (text or a date); its answer is the text. An input's answer must
 * match each of its validation patterns.
 */
class EditableFormField<T : DynamicFormField>(field: T, text: String?) : FormField<T>(field) {

    init {
        value = text?.takeIf { it.isNotEmpty() }
    }

    override fun isValid(): Boolean {
        val text = value as? String ?: return !fieldData().isEssential
        val patterns = (fieldData() as? InputFormField)?.validation.orEmpty().mapNotNull { it.regex }
        return patterns.all { Regex(it).matches(text) }
    }
}
