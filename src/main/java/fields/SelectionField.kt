package fields

import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * A field answered by picking options. With at most one pick allowed the picked option's id is
 * submitted, else the list of ids.
 */
open class SelectionField(field: SelectionFormField) : FormField<SelectionFormField>(field) {

    init {
        value = field.defaultSelectedValue?.takeIf { it.isNotEmpty() }
    }

    fun select(options: List<SelectionOption>) {
        value = options.takeIf { it.isNotEmpty() }
    }

    override fun isValid(): Boolean {
        val picked = (value as? List<*>).orEmpty()
        val max = fieldData().validation?.maxSelectionCount
        return (picked.isNotEmpty() || !fieldData().isEssential) && (max == null || picked.size <= max)
    }

    override fun putValue(map: HashMap<String, Any>) {
        val name = fieldData().name ?: return
        val ids = (value as? List<*>).orEmpty().map { (it as SelectionOption).id }
        if (ids.isEmpty()) return
        map[name] = if (fieldData().validation?.maxSelectionCount == 1) ids.first() else ids
    }
}
