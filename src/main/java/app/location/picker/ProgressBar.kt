/*
 * Draws a determinate, full-width linear progress bar with rounded ends in the library's colours.
 * The caller's modifier styles the bar itself, not the wrapping column.
 */
package app.location.picker

import lokal.feature.matrimony.R
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    progress: Float,
) {
    Column {
        // The negative gap makes the filled part overlap the track instead of leaving space
        // between them, and the empty stop indicator draws no dot at the track's end.
        LinearProgressIndicator(
            progress = { progress },
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp)),
            color = colorResource(R.color.resource_lib_ui_text_color),
            trackColor = colorResource(R.color.resource_lib_ui_progress_track_color),
            gapSize = (-5).dp,
            drawStopIndicator = {},
        )
    }
}
