package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/**
 * A small icon loaded from [url]; nothing is drawn until it loads, or if it fails.
 */
@Composable
fun NetworkIcon(url: String, modifier: Modifier = Modifier) {
    AsyncImage(model = url, contentDescription = null, modifier = modifier)
}
