package app.form.selection

import bindings.SelectionBinding
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

internal class SelectedTitleBinder(
    private val binding: SelectionBinding,
    private val host: SelectionFieldViewHolder
) : (HashSet<SelectionOption>) -> Unit {
    override fun invoke(options: HashSet<SelectionOption>) {
        // Shows the title of an arbitrary element, or clears it when the set is empty.
        binding.selectedTitle.text = options.firstOrNull()?.title
        // The form is told of every change, an emptied set included.
        host.formHelper.onSelectionChanged()
    }
}
