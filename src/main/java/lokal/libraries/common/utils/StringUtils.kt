package lokal.libraries.common.utils

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** Helpers the dialogs share. */
object StringUtils {

    /** Sizes the dialog's window to [percent] of the screen width, wrapping its content's height. */
    fun applyDialogWidth(fragment: DialogFragment, percent: Int) {
        val window = fragment.dialog?.window ?: return
        val width = fragment.resources.displayMetrics.widthPixels * percent / 100
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /** Whether [index] points into [list]; a null list has no valid index. */
    @JvmStatic
    fun isValidIndex(list: List<*>?, index: Int): Boolean = list != null && index >= 0 && index < list.size
}
