/*
 * Draws a circular image that Coil loads from the given model, with an optional ring border. The
 * progress painter shows both while the image loads and when loading fails.
 */
@file:JvmName("ProgressIndicator")

package ui.dialog

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ui.util.thenIf

/**
 * The defaults give a solid-colour placeholder and no border. A caller that passes null for
 * progress sees nothing until the image arrives.
 */
@Composable
fun drawProgressIndicator(
    text: String?,
    modifier: Modifier = Modifier,
    progress: Painter? = ColorPainter(colorResource(2131099681)),
    borderColor: Color = colorResource(2131100967),
    borderWidth: Dp = 0.dp
) {
    // text is the model Coil loads. The fixed 80dp size applies only when the incoming modifier
    // sets no size of its own, because a size earlier in the chain wins.
    AsyncImage(
        model = text,
        contentDescription = null,
        modifier = modifier
            .size(80.dp, 80.dp)
            .clip(CircleShape)
            // The border is only drawn when a positive width is given.
            .thenIf(borderWidth > 0.dp) { border(borderWidth, borderColor, CircleShape) },
        placeholder = progress,
        error = progress
    )
}
