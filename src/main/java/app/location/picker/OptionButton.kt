/*
 * Draws a full-width option button with 8dp rounded corners, the buttonPressed colour resource as
 * its container and a white SemiBold 14sp label. The caller supplies the title and the click
 * handler; the caller's modifier is kept, with fillMaxWidth added after it.
 */
package app.location.picker

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R

@Composable
fun OptionButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The 14dp content padding applies on all four sides, so the button is 28dp taller than its
    // text line.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonColors(
            containerColor = colorResource(R.color.buttonPressed),
            contentColor = Color.White,
            disabledContainerColor = Color.Gray,
            disabledContentColor = Color.Gray
        ),
        contentPadding = PaddingValues(14.dp)
    ) {
        // The text colour is set here as well as through contentColor, so the label stays white
        // whatever contentColor is.
        Text(
            text = title,
            style = GenderTextStyles.smallLabelStyle,
            color = Color.White
        )
    }
}
