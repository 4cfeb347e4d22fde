/*
 * Supplies the content of a badge: a red circular pill holding the new_symbol string, with a white
 * highlight sweeping across the text in a loop. An infinite transition drives a float that moves
 * the end point of a three-stop linear gradient, and the Text paints that gradient behind itself.
 */
package app.feed.nav

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R
import app.location.picker.GenderTextStyles

object BadgeComposables {

    /**
     * Padding comes before background, so the red circle leaves a 6 dp gap on the start side
     * instead of filling it.
     */
    val badgedBoxLambda: @Composable BoxScope.() -> Unit = {
        Box(
            modifier = Modifier
                .padding(start = 6.dp)
                .background(colorResource(id = R.color.red_800), CircleShape)
        ) {
            // The transition is remembered inside the badge content, so the animation runs only
            // while this badge is composed.
            val transition = rememberInfiniteTransition()

            // Moves the gradient end point to make a shimmer sweep across the label
            val offset by transition.animateFloat(
                initialValue = 0f, targetValue = 1000f, animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 2000),
                    repeatMode = RepeatMode.Restart
                )
            )
            val shimmerColors = listOf(
                Color.Transparent,
                Color.White.copy(alpha = 0.8f),
                Color.Transparent
            )
            // The end x runs from 0 to 1000 × 5 = 5000 px over each 2000 ms cycle. The bright
            // middle stop sits halfway along, so it travels from 0 to 2500 px, then jumps back
            // when the animation restarts.
            val brush = Brush.linearGradient(
                colors = shimmerColors,
                start = Offset.Zero,
                end = Offset(offset * 5f, 0f)
            )

            // Background comes before padding here, so the shimmer also covers the 4 dp horizontal
            // padding.
            Text(
                text = stringResource(id = R.string.new_symbol),
                modifier = Modifier
                    .background(brush)
                    .padding(horizontal = 4.dp),
                color = Color.White,
                style = GenderTextStyles.tagStyle
            )
        }
    }
}
