package app.unlocks.ui

import androidx.compose.runtime.Composable
import app.ui.loading.LoadingIndicator

/**
 * One shared loading lambda, passed as the loading slot of DataFlowContent.
 */
object LoadingSingletons {
    val loadingContent: @Composable () -> Unit = {
        LoadingIndicator()
    }
}
