/*
 * Lays out a drawable and a label in one row for a button's content; Image applies no tint, so the
 * drawable keeps its own colours.
 */
package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/** A button's content: the art at [iconRes] in its own colours, then [text] (ButtonSingletons). */
@Composable
fun ButtonWithText(
    text: String,
    textStyle: TextStyle,
    @DrawableRes iconRes: Int,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A null contentDescription leaves the text as the only thing read out, and the drawable
        // is fitted into a 20 dp box.
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text, style = textStyle)
    }
}
