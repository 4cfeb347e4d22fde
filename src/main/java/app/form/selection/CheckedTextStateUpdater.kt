/*
 * Marks each checked-text view as checked or unchecked, depending on whether the selection set
 * holds an option whose id equals the map key the view is stored under.
 */
package app.form.selection

import androidx.appcompat.widget.AppCompatCheckedTextView
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

internal class CheckedTextStateUpdater(
    private val chipsById: Map<Int, AppCompatCheckedTextView>?,
    private val host: SelectionFieldViewHolder
) : (HashSet<SelectionOption>) -> Unit {
    override fun invoke(options: HashSet<SelectionOption>) {
        // A null map makes this a no-op, and a view whose key matches no option id is unchecked.
        chipsById?.forEach { (key, it) ->
            val isChecked = options.find { it.id == key } != null
            host.applyCheckedState(it, isChecked)
        }
    }
}
