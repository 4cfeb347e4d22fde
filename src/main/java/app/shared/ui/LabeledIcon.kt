package app.shared.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * An icon followed by its label in one row; the caller's modifier (e.g. its click handler)
 * covers both.
 */
@Composable
fun LabeledIcon(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    @DrawableRes iconRes: Int,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // The text already names the action, so the icon carries no description of its own.
        Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = text, style = style)
    }
}
