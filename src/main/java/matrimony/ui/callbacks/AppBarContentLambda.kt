package matrimony.ui.callbacks

import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

@Composable
fun AppBarContentLambda() {
    // Only scaffoldContent is supplied; the other arguments keep their defaults.
    Scaffold(content = ProfileComposables.scaffoldContent)
}
