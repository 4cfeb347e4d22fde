/*
 * Handles a tap anywhere on an option row: moves the adapter's selection to this holder's row,
 * then hands the tapped option to onOptionSelected.
 */
package app.matrimony.ads

import android.view.View
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class RowClickListener(val holder: SelectionOptionAdapter.SelectionViewHolder, val adapter: SelectionOptionAdapter, val item: SelectionOption) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.updateSelection()
        adapter.onOptionSelected.invoke(item)
    }
}
