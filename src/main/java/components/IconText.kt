/*
 * Puts a 20 dp icon and a label side by side, centred vertically and 8 dp apart, for use as a
 * button's content.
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

/** A button's content: [icon] then [text], both in [textColor]. */
@Composable
fun IconText(
    text: String,
    textStyle: TextStyle,
    textColor: Color,
    @DrawableRes icon: Int,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The tint recolours the drawable in textColor, so any colours of its own are lost and the
        // icon matches the text.
        Icon(painter = painterResource(icon), contentDescription = null, tint = textColor, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        // textColor overrides any colour set in textStyle.
        Text(text = text, color = textColor, style = textStyle)
    }
}
