package lokal.libraries.common.utils

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfileField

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

    /** A profile answer as a details row shows it: its title, or an empty text when unanswered. */
    @JvmStatic
    fun toDisplayString(field: MatrimonyProfileField?): String = field?.valueTitle.orEmpty()
}

/** Whether [index] points into this list (the extension form of [StringUtils.isValidIndex]). */
fun List<*>?.isValidIndex(index: Int): Boolean = StringUtils.isValidIndex(this, index)
