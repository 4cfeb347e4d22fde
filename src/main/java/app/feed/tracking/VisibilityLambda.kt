/*
 * Runs on each layout-position change and measures what fraction of a component lies inside a
 * screen-sized rectangle anchored at the window origin. When that fraction crosses the threshold,
 * the new state goes to a callback. The visible flag and the pending debounce job live in
 * MutableStates supplied by the caller, so they persist between calls. Each call cancels any
 * pending job before it possibly starts a new one, so only the latest change is delivered after
 * the delay.
 */
package app.feed.tracking

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VisibilityLambda(
    private val heightPx: Float,
    private val widthPx: Float,
    private val threshold: Float,
    private val delayMillis: Long,
    private val onVisibilityChanged: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val isVisibleState: MutableState<Boolean>,
    private val debounceJobState: MutableState<Job?>
) : (LayoutCoordinates) -> Unit {

    override fun invoke(coordinates: LayoutCoordinates) {
        val bounds = coordinates.boundsInWindow()

        // Clips the bounds to 0..heightPx; for example, top -100, bottom 300 and heightPx 1000
        // give 300 visible px.
        val visibleHeight = maxOf(0f, minOf(bounds.bottom, heightPx) - maxOf(bounds.top, 0f))
        val visibleWidth = maxOf(0f, minOf(bounds.right, widthPx) - maxOf(bounds.left, 0f))
        val componentArea = coordinates.size.width * coordinates.size.height
        // A zero-size component counts as 0 visible, so it never meets a positive threshold.
        val visibilityPercentage =
            if (componentArea > 0) (visibleHeight * visibleWidth) / componentArea else 0f

        val isNowVisible = visibilityPercentage >= threshold

        // Any pending update is dropped first; only a change from the last reported state
        // schedules or applies a new one.
        debounceJobState.value?.cancel()
        if (isNowVisible != isVisibleState.value) {
            if (delayMillis == 0L) {
                isVisibleState.value = isNowVisible
                onVisibilityChanged(isVisibleState.value)
            } else {
                debounceJobState.value = scope.launch {
                    delay(delayMillis)
                    isVisibleState.value = isNowVisible
                    onVisibilityChanged(isVisibleState.value)
                }
            }
        }
    }
}
