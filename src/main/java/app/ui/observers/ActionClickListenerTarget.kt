package app.ui.observers

import android.view.View
import profile.dialog.CancellableBottomSheet

/**
 * A click on a confirming action, chosen by [kind]; [target] must be the type its kind casts to.
 * 5: the delete sheet's Delete button (enabled once its checkbox is ticked) logs the tap, runs the
 * sheet's confirm callback and closes the sheet.
 */
class ActionClickListenerTarget(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            5 -> {
                val sheet = target as CancellableBottomSheet
                sheet.trackEvent("tap_delete")
                sheet.confirmCallback?.invoke()
                sheet.dismissAllowingStateLoss()
            }
        }
    }
}
