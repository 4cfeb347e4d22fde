package app.certification.dialog

import android.view.View
import app.gallery.RelationAdapter
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.utils.isIndexValid

/**
 * Click on one row of a single-choice radio list. Kind 1, the only one the app uses, is a row of
 * [RelationAdapter]: the tapped relation becomes the only selected one and the adapter's listener
 * hears of it.
 */
class SearchResultClickAction(
    val kind: Int,
    val viewHolder: RelationAdapter.RelationViewHolder,
    val adapter: RelationAdapter,
    val option: SelectionOption
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The position is read when the click happens, not when the row was bound.
        val position = viewHolder.bindingAdapterPosition
        if (isIndexValid(adapter.options, position)) {
            val previous = adapter.selectedPosition
            // Tapping the row already selected changes nothing and is not reported again.
            if (previous != position) {
                val options = adapter.options
                if (isIndexValid(options, previous)) {
                    options[previous].selected = false
                    adapter.notifyItemChanged(previous)
                }
                options[position].selected = true
                adapter.selectedPosition = position
                adapter.notifyItemChanged(position)
                adapter.listener.onSelected(option)
            }
        }
    }
}
