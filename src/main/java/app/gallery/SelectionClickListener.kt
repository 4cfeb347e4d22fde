/*
 * Applies a radio-style tap on a SelectionAdapter row: it unselects and refreshes the previous
 * row, selects and refreshes the tapped one, then calls the adapter's lambda.
 */
package app.gallery

import android.view.View
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.utils.isIndexValid

class SelectionClickListener(
    val viewHolder: SelectionAdapter.SelectionViewHolder,
    val adapter: SelectionAdapter,
    val option: SelectionOption
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The position is read at click time, so it follows any row moves since the bind.
        val position = viewHolder.bindingAdapterPosition
        if (isIndexValid(adapter.options, position)) {
            val previous = adapter.selectedPosition
            // Tapping the row that is already selected does nothing and calls no lambda.
            if (previous != position) {
                val options = adapter.options
                if (isIndexValid(options, previous)) {
                    options[previous].selected = false
                    adapter.notifyItemChanged(previous)
                }
                if (isIndexValid(options, position)) {
                    options[position].selected = true
                    adapter.notifyItemChanged(position)
                }
                adapter.listener.invoke(option, position)
            }
        }
    }
}
