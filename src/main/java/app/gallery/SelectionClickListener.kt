package app.gallery

import android.view.View
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.utils.StringUtils

class SelectionClickListener(
    val viewHolder: SelectionAdapter.SelectionViewHolder,
    val adapter: SelectionAdapter,
    val option: SelectionOption
) : View.OnClickListener {

    override fun onClick(v: View) {
        // The position is read when the click happens, not when the row was bound.
        val position = viewHolder.d()
        // Clicks at an index that isValidIndex rejects are ignored.
        if (StringUtils.isValidIndex(adapter.options, position)) {
            val previous = adapter.selectedPosition
            // Clicking the row that is already selected changes nothing and does not call the
            // listener.
            if (previous != position) {
                val options = adapter.options
                if (StringUtils.isValidIndex(options, previous)) {
                    // The previous option is cleared and its row refreshed before the new one is
                    // marked, so only one option stays selected.
                    options[previous].selected = false
                    adapter.g(previous)
                }
                if (StringUtils.isValidIndex(options, position)) {
                    options[position].selected = true
                    adapter.g(position)
                }
                adapter.listener.invoke(option, position)
            }
        }
    }
}
