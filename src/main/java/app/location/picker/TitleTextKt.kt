/*
 * Renders a title in the heading style, cut to two lines with a trailing ellipsis when longer; the
 * caller's modifier goes straight to the Text.
 */
package app.location.picker

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun TitleText(modifier: Modifier = Modifier, title: String) {
    Text(
        text = title,
        modifier = modifier,
        color = colorResource(2131100926),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = GenderTextStyles.heading2Style,
    )
}
