/*
 * Sends every unlock screen action from the unlocks view model's events flow to the activity's
 * handleAction, but only while the activity is at least STARTED. The chain is the same as for
 * profile actions: a launch, then a collect, then a new handler for each item.
 */
package app.matrimony

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.feed.actions.UnlocksScreenAction
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lokal.feature.matrimony.feed.HomeActivity

 class ObserveUnlockSuspend(private val activity: HomeActivity) {

    suspend fun observe() {
        // Collection stops when the activity falls below STARTED and starts again fresh after
        // that, so actions emitted while stopped are not handled here.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            UnlockLaunchCollector(activity).collectIn(this)
        }
    }

    class UnlockLaunchCollector(private val activity: HomeActivity) {

        fun collectIn(scope: kotlinx.coroutines.CoroutineScope) {
            scope.launch {
                UnlockStateCollector(activity).collectState()
            }
        }

        class UnlockStateCollector(private val activity: HomeActivity) {

            suspend fun collectState() {
                // Each handle call is synchronous, so collectLatest has nothing pending to cancel
                // when the next item arrives.
                activity.unlocksViewModel.value.events.collectLatest { item ->
                    UnlockItemHandler(activity).handle(item)
                }
            }

            class UnlockItemHandler(private val activity: HomeActivity) {

                fun handle(item: UnlocksScreenAction) {
                    activity.handleAction(item)
                }

            }

        }

    }

}
