/*
 * Wraps Material3's Button with the theme's small shape. The button lays out its content in a row,
 * so an optional icon, an 8 dp gap and the text sit side by side.
 */
package button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * The app's filled primary button: one line of text in the given style, after an [icon] when one
 * is given.
 */
@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = MaterialTheme.typography.labelLarge,
    @DrawableRes icon: Int? = null
) {
    Button(onClick = onClick, modifier = modifier, shape = MaterialTheme.shapes.small) {
        if (icon != null) {
            // contentDescription is null, so accessibility services read only the text. The icon
            // is drawn at 20 dp whatever the drawable's own size.
            Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp))
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(text, style = textStyle)
    }
}
