package insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable

/** A screen's top bar insets: Material's own for a top app bar (the status bar's side). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun topBarWindowInsets(): WindowInsets = TopAppBarDefaults.windowInsets
