package feed.redirection.boot

import androidx.compose.runtime.Composable
import loading.LoadingScreen

/** Composable content that shows [LoadingScreen]. */
val errorPreviewLambda: @Composable () -> Unit = { LoadingScreen() }
