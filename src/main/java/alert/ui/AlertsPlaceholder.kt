package alert.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Top bar of the Alerts tab: the capitalised "alerts" title on white, with no insets of its own
 * (the home Scaffold applies them).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertsPlaceholder() {
    TopAppBar(
        title = TitleLambdas.titleLambda,
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White, titleContentColor = Color.Black),
    )
}
