/*
 * Confirm action for a dialog: runs onConfirm first, then sets showDialog false so the dialog
 * closes.
 */
package profile.dialog

import androidx.compose.runtime.MutableState

/**
 * Calls onConfirm, then closes the dialog.
 */
class CloseDialogAction(
    val onConfirm: () -> Unit,
    val showDialog: MutableState<Boolean>
    ) : () -> Unit {

    override fun invoke() {
        onConfirm.invoke()
        showDialog.value = false
    }
}
