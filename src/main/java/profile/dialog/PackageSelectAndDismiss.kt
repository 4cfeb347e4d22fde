/*
 * Confirms a package choice: passes onSelect the package held in selectedPackage, then hides the
 * dialog.
 */
package profile.dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * Calls onSelect with the selected package, then hides the dialog.
 */
class PackageSelectAndDismiss(
    val showDialog: MutableState<Boolean>,
    val selectedPackage: State<MatrimonyPackage>,
    val onSelect: (MatrimonyPackage) -> Unit
    ) : () -> Unit {

    override fun invoke() {
        // The state is read at click time, so the latest selection is sent.
        onSelect.invoke(selectedPackage.value)
        showDialog.value = false
    }
}
