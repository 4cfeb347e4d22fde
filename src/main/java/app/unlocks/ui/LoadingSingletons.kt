/*
 * Holds one shared composable lambda that just draws LoadingScreen.
 */
package app.unlocks.ui

import androidx.compose.runtime.Composable
import loading.LoadingScreen

object LoadingSingletons {
    val loadingContent: @Composable () -> Unit = {
        LoadingScreen()
    }
}
