package matrimony.ui.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.material3.MaterialTheme

@Composable
fun BottomContentLambda() {
    // topBarContent, and everything nested in it, is drawn inside the theme. Material's theme
    // stands in while the app's (ui/theme/AppTheme) does not compile.
    MaterialTheme(content = ProfileComposables.topBarContent)
}
