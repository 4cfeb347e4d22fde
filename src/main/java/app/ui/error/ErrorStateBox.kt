package app.ui.error

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.state.ErrorState

/** The generic failure state (message and retry) in a box the caller sizes with [modifier]. */
@Composable
fun ErrorStateBox(modifier: Modifier, onRetry: () -> Unit) {
    Box(modifier) { ErrorState(onActionClick = onRetry) }
}
