/*
 * Builds the dispose callback that cancels whatever job scrollJob holds when the effect ends; a
 * null value makes it a no-op.
 */
package feed.alerts.components

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Job

internal fun DisposableEffectScope.CancelJobOnDispose(scrollJob: MutableState<Job?>): DisposableEffectResult =
    onDispose {
        scrollJob.value?.cancel()
    }
