package insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.runtime.Composable

/**
 * The home Scaffold's content insets: the system bars. Its bottom bar adds none of its own, so
 * the Scaffold keeps the content and bars clear of the status and navigation bars.
 */
@Composable
fun scaffoldWindowInsets(): WindowInsets = WindowInsets.systemBars
