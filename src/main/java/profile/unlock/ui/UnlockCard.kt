/*
 * Compact row that pairs a circular badge icon with HTML-formatted text. The caller supplies the
 * drawable, the badge background and the markup string. The icon tint and the text color come from
 * fixed color resources. Children are vertically centered and spaced 4 dp apart.
 */
package profile.unlock.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.unit.dp
import app.location.picker.GenderTextStyles

/**
 * modifier applies only to the outer Row, while the badge and icon sizes stay fixed.
 */
@Composable
fun UnlockCard(
    @DrawableRes iconRes: Int,
    backgroundColor: Color,
    text: String,
    modifier: Modifier = Modifier
) {



    // In the badge modifier, clip comes before background, so the fill is painted inside the
    // circle rather than as a square.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Badge Image
        Box(
            modifier = Modifier.size(32.dp).clip(CircleShape).background(
                color = backgroundColor
            ),
            contentAlignment = Alignment.Center
        ) {

            // The 18 dp icon is centered in the 32 dp circle, which leaves 7 dp on each side. It
            // has no content description, so the text carries the meaning.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = colorResource(2131100921)
            )
        }

        // The text may contain HTML markup
        Text(
            text = AnnotatedString.fromHtml(text),
            color = colorResource(2131099723),
            style = GenderTextStyles.bodyStyle
        )

    }
}
