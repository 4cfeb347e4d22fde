/*
 * Cancel action for a dialog: runs onCancel first, then sets showDialog false so the dialog
 * closes.
 */
package profile.dialog

import androidx.compose.runtime.MutableState

/**
 * Calls onCancel, then closes the dialog.
 */
class HideDialogAction(
    val onCancel: () -> Unit,
    val showDialog: MutableState<Boolean>
    ) : () -> Unit {

    override fun invoke() {
        onCancel.invoke()
        showDialog.value = false
    }
}
