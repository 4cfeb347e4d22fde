/*
 * While the activity is at least started, forwards main feed events to handleAction and shows a
 * short toast for toast reasons the feed emits.
 */
package app.matrimony

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.home.misc.ToastReason
import lokal.feature.matrimony.feed.HomeActivity

fun HomeActivity.observeMainFeed() = lifecycleScope.launch {
    // Stopping cancels both collectors and starting relaunches them, so no toast appears while the
    // screen is hidden.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            mainFeedViewModel.events.collectLatest { action ->
                this@observeMainFeed.handleAction(action)
            }
        }
        // Only Message and Quantity reasons show a toast; any other reason is dropped.
        launch {
            // Same work as HomeActivity.handleToast(ToastReason)
            mainFeedViewModel.toasts.collectLatest { reason: ToastReason ->
                when (reason) {
                    is ToastReason.Notice.Message -> {
                        // Every Message reason shows the same fixed request-failed string.
                        Toast.makeText(
                            this@observeMainFeed,
                            getString(R.string.request_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    is ToastReason.Notice.Quantity -> {
                        // count both picks the plural form and fills the format argument, so 3
                        // gives the plural text with 3 in it.
                        Toast.makeText(
                            this@observeMainFeed,
                            resources.getQuantityString(
                                R.plurals.items_selected,
                                reason.count,
                                reason.count
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {

                    }
                }
            }
        }
    }
}
