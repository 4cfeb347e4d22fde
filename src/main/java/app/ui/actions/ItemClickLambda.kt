package app.ui.actions

import android.view.View
import app.gallery.BottomSheetAdapter
import app.gallery.PhotoSourceOption
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem

/**
 * A click on an options-sheet row (kind 1): reports the row's option to the sheet's listener,
 * which closes the sheet.
 */
class ItemClickLambda(
    kind: Int,
    private val holder: BottomSheetAdapter.BottomSheetViewHolder,
    private val option: PhotoSourceOption,
    item: BottomSheetOptionItem,
) : View.OnClickListener {

    override fun onClick(view: View) {
        holder.listener.onItemChecked(option, true)
    }
}
