package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/** A small icon the backend sends as a URL (package features, highlights), loaded by Coil. */
@Composable
fun IconComposable(iconUrl: String, modifier: Modifier = Modifier) {
    AsyncImage(model = iconUrl, contentDescription = null, modifier = modifier)
}
