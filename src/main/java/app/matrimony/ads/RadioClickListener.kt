/*
 * Handles a tap on an option's radio button by moving the adapter's selection to this holder's
 * row, then passing the tapped option to onOptionSelected.
 */
package app.matrimony.ads

import android.view.View
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class RadioClickListener(val holder: SelectionOptionAdapter.SelectionViewHolder, val adapter: SelectionOptionAdapter, val item: SelectionOption) : View.OnClickListener {
    override fun onClick(view: View) {
        holder.updateSelection()
        adapter.onOptionSelected.invoke(item)
    }
}
