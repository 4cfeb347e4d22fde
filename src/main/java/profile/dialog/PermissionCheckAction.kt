/*
 * Gates an action on the application context's network connectivity: when connected onGranted
 * runs, otherwise showPermissionDialog is set true instead.
 */
package profile.dialog

import androidx.compose.runtime.MutableState
import core.AppContextHolder
import network.NetworkUtils

/**
 * Runs [onGranted] when the check passes, otherwise shows the dialog.
 */
class PermissionCheckAction(
    val onGranted: () -> Unit,
    val showPermissionDialog: MutableState<Boolean>
    ) : () -> Unit {

    override fun invoke() {
        val context = AppContextHolder.application
        if (!NetworkUtils.isConnected(context)) {
            // onGranted is not run in this case.
            showPermissionDialog.value = true
        } else {
            onGranted.invoke()
        }
    }
}
