package app.click

import android.view.View
import matrimony.ui.observers.DialogClickListener
import profile.dialog.CancellableBottomSheet
import sheets.RadioButtonBottomSheet

/**
 * A click on a sheet's secondary control, chosen by [kind]: 4 the delete sheet's "view profile"
 * (it backs out of deleting, as the sheet's cancel does), 6 the single-choice sheet's close icon.
 * [target] must be the type its kind casts to.
 */
class SecondaryClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            4 -> DialogClickListener(target as CancellableBottomSheet, 4).onClick(view)
            6 -> (target as RadioButtonBottomSheet).dismissAllowingStateLoss()
        }
    }
}
