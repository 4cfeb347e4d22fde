/*
 * Builds a complete clickable button: Material 3's Button with rounded 8 dp corners, a 1 dp black
 * border and black content, holding an icon and a label placed in its row content.
 */
package components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

/**
 * A button with an icon before its text, on [backgroundColor] with a thin dark outline.
 */
@Composable
fun LabeledIconButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color,
    @DrawableRes iconRes: Int,
    textStyle: TextStyle,
    onClick: () -> Unit,
) {
    // The button's content colour is set to black here, and both the untinted Icon and the Text
    // below inherit it through the local content colour.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor, contentColor = Color.Black),
        border = BorderStroke(1.dp, Color.Black),
    ) {
        Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        // If textStyle carries a colour of its own, that colour wins over the inherited black.
        Text(text = text, style = textStyle)
    }
}
