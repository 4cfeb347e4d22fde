package dialogs

import android.app.Dialog
import android.view.View

/**
 * Closes [dialog] when its view is tapped (a close icon or a "keep editing" button).
 */
class DismissClickListener(private val dialog: Dialog, kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
