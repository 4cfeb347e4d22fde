package profile.unlock.ui

import androidx.compose.runtime.Composable

// Empty title of the top bar
internal val EmptyContentLambda: @Composable () -> Unit = {}
