/*
 * Draws a small icon followed by text in one vertically centred row, with the icon and the text
 * sharing a single colour, so a profile card can list its details in a uniform style.
 */
package components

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * One detail row of a profile card: an icon of [iconSize] dp and its text, both in [color].
 */
@Composable
fun IconLabel(
    text: String,
    color: Color,
    style: TextStyle,
    @DrawableRes iconRes: Int,
    iconSize: Int,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // iconSize is read as dp, so 16 gives a 16 dp square; the tint repaints the drawable's
        // opaque pixels in color.
        Icon(painter = painterResource(iconRes), contentDescription = null, tint = color, modifier = Modifier.size(iconSize.dp))
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = text, color = color, style = style)
    }
}
