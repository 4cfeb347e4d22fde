/*
 * Renders an icon button labelled "Select" that calls the supplied click handler.
 */
package app.location.picker

import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier styles the button, not the label.
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Title()
    }
}

@Composable
private fun Title() {
    Text(text = "Select")
}
