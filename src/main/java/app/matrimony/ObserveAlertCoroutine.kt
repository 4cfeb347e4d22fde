/*
 * While the activity is at least started, forwards alert events to handleAction and maps alert
 * navigation states onto destination handling or navigation.
 */
package app.matrimony

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import home.navigation.HomeNavigationState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import lokal.feature.matrimony.feed.HomeActivity

fun HomeActivity.observeAlert() = lifecycleScope.launch {
    // Both collectors are cancelled on stop and relaunched on start, so nothing is handled while
    // the screen is hidden.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            alertViewModel.value.events.collectLatest { action ->
                this@observeAlert.handleAction(action)
            }
        }
        launch {
            // Any other navigation state is ignored.
            alertViewModel.value.navigation.collectLatest { action ->
                when (action) {
                    is HomeNavigationState.MainFeedBaseState -> handleDestination(action.destination)
                    is HomeNavigationState.HomeDestinationState -> navigateTo(action, false)
                    else -> {}
                }
            }
        }
    }
}
