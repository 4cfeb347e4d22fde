package app.certification.dialog

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Opens a bottom-sheet dialog fully expanded, skipping the collapsed state ([kind] 0, the only
 * one used).
 */
class DialogShowListener(private val dialog: DialogInterface, private val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(shown: DialogInterface?) {
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).skipCollapsed = true
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_EXPANDED
    }
}
