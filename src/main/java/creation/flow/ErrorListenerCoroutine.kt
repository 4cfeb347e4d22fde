/*
 * Shows a toast for screen events from the view model while the activity is at least STARTED.
 */
package creation.flow

import lokal.feature.matrimony.R
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity

suspend fun collectErrors(activity: ProfileCreationFlowActivity) {
    val self = activity
    // repeatOnLifecycle starts collecting on each entry to STARTED and cancels on leaving it. It
    // suspends until the lifecycle is destroyed.
    self.repeatOnLifecycle(Lifecycle.State.STARTED) {
        self.getViewModel().screenEventsFlow
            .collectLatest { Toast.makeText(self, self.getString(R.string.v2_device_locked_toast), Toast.LENGTH_SHORT).show() }
    }
}
