/*
 * Attaches a VisibilityLambda to the modifier's global-position callback and gives it the screen
 * size in pixels. It also passes remembered state, so visibility tracking survives recomposition.
 * The state starts as not visible, so the first callback fires only once the element reaches the
 * threshold.
 */
package app.feed.tracking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job

@Composable
fun Modifier.onVisibilityChanged(
    threshold: Float,
    delayMillis: Long,
    onVisibilityChanged: (Boolean) -> Unit
): Modifier = composed {

    val isVisible = remember { mutableStateOf(false) }
    val debounceJob = remember { mutableStateOf<Job?>(null) }
    // Debounce jobs run in this scope, which is cancelled when the composable leaves composition.
    val scope = rememberCoroutineScope()

    val density = LocalDensity.current
    val configuration = LocalConfiguration.current
    // Screen dp values are converted to px to match the units of boundsInWindow.
    val screenHeightPx = with(density) { configuration.screenHeightDp.dp.toPx() }
    val screenWidthPx = with(density) { configuration.screenWidthDp.dp.toPx() }

    onGloballyPositioned(
        VisibilityLambda(
            heightPx = screenHeightPx,
            widthPx = screenWidthPx,
            threshold = threshold,
            delayMillis = delayMillis,
            onVisibilityChanged = onVisibilityChanged,
            scope = scope,
            isVisibleState = isVisible,
            debounceJobState = debounceJob
        )
    )
}
