/*
 * Suspends for five seconds, then sets the passed visibility state to false.
 */
package feed.alerts.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun HideBlockerAfterDelay(visibleState: MutableState<Boolean>) {
    delay(5_000L)
    visibleState.value = false
}
