/*
 * Shows a snackbar when the shared network state changes from disconnected to connected, and one
 * while it is disconnected unless the notice is suppressed, for any dialog that extends this
 * class. NetworkStateMonitor's LiveData drives handleNetworkStateChange. That method keeps the
 * previous state in connectivityState so it can detect the change. onResume and onPause report the
 * dialog's visibility to an activity-scoped ScreenStateViewModel, and onViewCreated attaches a
 * window-insets listener.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.snackbar.Snackbar
import app.connectivity.ConnectivityNotice as SnackbarGuard
import app.util.IntValueAppender as DialogInsetsListener
import lokal.libraries.common.utils.DimensionUtils
import lokal.libraries.common.utils.NetworkState
import lokal.libraries.common.utils.NetworkStateMonitor
import lokal.libraries.common.viewmodel.ScreenStateViewModel

open class ConnectivityDialogFragment : DialogFragment() {

    private val screenStateViewModel: ScreenStateViewModel by activityViewModels()
    private var snackbar: Snackbar? = null
    /**
     * This starts at IDEAL, so a first CONNECTED emission shows nothing; only a change from
     * DISCONNECTED to CONNECTED counts as a reconnection.
     */
    private var connectivityState = NetworkState.IDEAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With the fragment as owner, updates arrive only while it is at least started, and the
        // observer is removed when the fragment is destroyed.
        NetworkStateMonitor.networkState.observe(this, ::handleNetworkStateChange)
    }

    private fun handleNetworkStateChange(isAvailable: NetworkState) {
        val previousNetworkState = connectivityState
        connectivityState = isAvailable

        if (isAvailable == NetworkState.CONNECTED
            && previousNetworkState == NetworkState.DISCONNECTED
            && context != null
        ) {
            // A snackbar still shown from a disconnection is dismissed before the reconnection
            // snackbar replaces it.
            if (snackbar != null) {
                if (snackbar?.isShown == true) {
                    snackbar?.dismiss()
                }
            }
            snackbar = DimensionUtils.applyOffset(view?.let {
                Snackbar.make(
                    it, "", Snackbar.LENGTH_INDEFINITE
                )
            }, DimensionUtils.dpToPx(0f, context).toInt())
            DimensionUtils.showSnackbar(context, snackbar)
            // Reconnecting clears the suppression, so the next disconnection shows its snackbar
            // again.
            SnackbarGuard.isSuppressed = false
        } else {
            if (connectivityState == NetworkState.DISCONNECTED
                    && context != null && !SnackbarGuard.isSuppressed) {
                snackbar = DimensionUtils.applyOffset(view?.let {
                    Snackbar.make(
                        it, "", Snackbar.LENGTH_INDEFINITE
                    )
                }, DimensionUtils.dpToPx(0f, context).toInt())
                DimensionUtils.showSnackbar(context, snackbar)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        screenStateViewModel.setDialogVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        screenStateViewModel.setDialogVisibility(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Insets go to the dialog's content view when there is one, else to the fragment's view
        val insetsTarget = dialog?.window?.decorView?.findViewById<View>(android.R.id.content) ?: view
        ViewCompat.setOnApplyWindowInsetsListener(insetsTarget, DialogInsetsListener())
        ViewCompat.requestApplyInsets(insetsTarget)
    }
}
