/*
 * Draws the share action as a white button with black content and an outlined border, taking its
 * inside from ComposeLambdaHolder.buttonLambda; a click calls onShare.
 */
package matrimony.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.BorderStroke

@Composable
fun showShareButton(
    modifier: Modifier = Modifier,
    onShare: () -> Unit
) {
    Button(
        onClick = onShare,
        modifier = modifier,
        shape = RoundedCornerShape(8),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = Color.Black
        ),
        border = BorderStroke(
            1.dp,
            color = colorResource(id = lokal.feature.matrimony.R.color.button_border_outline)
        ),
        contentPadding = PaddingValues(14.dp),
        content = ComposeLambdaHolder.buttonLambda)

}
