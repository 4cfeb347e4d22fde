/*
 * Lays out the intro block of the profile screen. A spacer comes first and sits outside the
 * column, so it is placed by whatever layout the caller uses. Inside the centred, full-width
 * column, with 16dp padding, come a decorative illustration, a prompt string in subheading2Style
 * and a white bordered card holding a 40dp down-left arrow image. The gaps come from Spacers given
 * padding instead of a size, so each gap is twice the padding value.
 */
package app.location.picker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun ProfileIntro() {
    // Padding on an empty Spacer pads both sides, so this takes up 20dp by 20dp.
    Spacer(modifier = Modifier.padding(10.dp))
    Column(
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The illustration has a null content description, so accessibility services skip it as
        // decoration.
        val illustrationPainter = painterResource(R.drawable.ic_illustration)
        Image(
            painter = illustrationPainter,
            contentDescription = null
        )
        // This gives a 16dp gap between the illustration and the prompt text.
        Spacer(modifier = Modifier.padding(8.dp))
        Text(
            text = stringResource(R.string.ai_select_any_option_to_chat),
            style = GenderTextStyles.subheading2Style,
            color = colorResource(R.color.perWidth)
        )
        // This gives a 32dp gap before the card.
        Spacer(modifier = Modifier.padding(16.dp))
        Card(
            colors = CardDefaults.cardColors(containerColor = Color.White),
            border = BorderStroke(1.dp, colorResource(R.color.card_border))
        ) {
            val downHorizontalPainter = painterResource(R.drawable.ic_arrowline_down_leftwards)
            // The arrow is fixed at 40dp whatever the drawable's own size is, and the card wraps
            // it.
            Image(
                painter = downHorizontalPainter,
                contentDescription = "Down-left arrow",
                modifier = Modifier.size(40.dp)
            )
        }
    }
}
