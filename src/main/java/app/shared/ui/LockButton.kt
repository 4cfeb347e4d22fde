/*
 * Draws a rounded, black-bordered Material 3 button whose content is the icon, an 8 dp gap and the
 * text, laid out by Button in one row. The composable keeps no state of its own: the caller owns
 * both the click action and the enabled flag, so each recomposition reads isUnlocked afresh and
 * switches between the caller's background color and the fixed grey disabled pair.
 */
package app.shared.ui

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
 * The unlock-contact button: a key icon before its text on [backgroundColor]; it takes taps only
 * while [isUnlocked] (the caller's "usable" flag), and greys out otherwise.
 */
@Composable
fun LockButton(
    onClick: () -> Unit,
    text: String,
    backgroundColor: Color,
    @DrawableRes iconRes: Int,
    isUnlocked: Boolean,
    modifier: Modifier = Modifier,
    textStyle: TextStyle,
) {
    // When isUnlocked is false, Button takes no taps and uses the disabled colors, so onClick
    // never runs while the button is locked; the black border shows in both states.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = isUnlocked,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor,
            contentColor = Color.Black,
            disabledContainerColor = Color(0xFFE5E5E5),
            disabledContentColor = Color(0xFF989898),
        ),
        border = BorderStroke(1.dp, Color.Black),
    ) {
        // The text beside the icon names the action, so the icon has no content description of its
        // own.
        Icon(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(20.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = text, style = textStyle)
    }
}
