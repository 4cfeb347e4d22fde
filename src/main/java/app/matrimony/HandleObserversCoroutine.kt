/*
 * Collects home view-model updates while the activity is resumed, through two suspend-function
 * objects.
 */
package app.matrimony

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import lokal.feature.matrimony.feed.HomeActivity

internal class HandleObserversCoroutine(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    private class CollectUnlocksCoroutine(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            activity.homeViewModel.collectUpdates()
        }
    }

    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels collection when the activity drops below RESUMED and restarts
        // it on return, suspending until destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.RESUMED, CollectUnlocksCoroutine(activity))
    }
}
