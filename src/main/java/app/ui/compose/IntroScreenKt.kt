/*
 * Builds a full-screen intro page with a layered layout: a local video sits over a black
 * background, a gradient darkens the top and bottom, a header row sits at the top, and a headline,
 * three feature rows and a call-to-action button sit at the bottom. IntroScreen composes the
 * layout and passes its callback and enabled flag unchanged to CTAButton, which holds the screen's
 * only state. When enabled is true, the button fills with a translucent bar over five seconds and
 * then calls the callback itself with false. A tap at any time calls it with true. Text, icons and
 * colours come from resources by id, and text styles come from GenderTextStyles.
 */
package app.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import button.AppButton

import text.styledText

import app.location.picker.GenderTextStyles

import profile.unlock.ui.VideoPlayer
import profile.unlock.ui.VideoPlayItem

/**
 * Shows one feature line: an icon followed by a single Text in which the title and description
 * share one paragraph, so a long description wraps as part of the same block.
 */
@Composable
fun IntroFeature(
    iconRes: Int,
    title: String,
    description: String
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Color.Unspecified leaves the drawable's own colours untouched, and the null content
        // description marks the icon as decorative for accessibility.
        Icon(painterResource(iconRes), null, Modifier.size(24.dp), tint = Color.Unspecified)
        // Title is drawn in its own style, followed by the description
        val text = buildAnnotatedString {
            // Only the title gets the white, semi-bold style.
            withStyle(SpanStyle(color = Color.White, fontWeight = FontWeight.SemiBold)) {
                append(title)
            }
            // The space keeps the title and description apart, since both are appended into the
            // same string.
            append(" ")
            append(description)
        }
        // This colour reaches only the description, because the title's span colour takes
        // precedence over it.
        Text(text, color = colorResource(2131100803), style = GenderTextStyles.labelStyle)
    }
}

/**
 * Draws a full-width button with a translucent bar over it, and the Boolean passed to onClick
 * tells a tap (true) apart from the automatic advance (false). When enabled is true, the bar fills
 * linearly from 0 to 1 over 5000 ms, and onClick(false) is called when the animation finishes.
 * When enabled is false, the target stays at 0, so no fill is drawn and only taps report.
 */
@Composable
fun CTAButton(
    onClick: (Boolean) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    // The progress state starts at 0 and is stored once.
    var progress by remember { mutableFloatStateOf(0.0f) }
    // The animation runs toward progress over 5000 ms. It is labelled "progressAnimation".
    val progressAnimation = animateFloatAsState(
        progress,
        tween(5000, easing = LinearEasing),
        label = "progressAnimation",
        // enabled is read when the listener runs.
        finishedListener = {
            if (enabled) {
                // false marks the call as coming from the finished animation rather than a tap.
                onClick(false)
            }
        }
    )
    // Keyed on enabled, so the effect reruns each time the flag changes. Setting the target to 1
    // is what starts the 5000 ms animation.
    LaunchedEffect(enabled) {
        if (enabled) {
            progress = 1.0f
        }
    }
    // The clip keeps the overlay's square corners inside the small shape.
    Box(
        modifier
            .fillMaxWidth()
            .clip(MaterialTheme.shapes.small)
            // Fills the button from the left as the progress animates
            .drawWithContent {
                // Drawing the content first puts the rect on top of the button. With linear
                // easing, the value is 0.5 at 2500 ms, so on a button 300 px wide the rect covers
                // the left 150 px at full height.
                drawContent()
                drawRect(
                    Color.White.copy(alpha = 0.25f),
                    size = Size(progressAnimation.value * size.width, size.height)
                )
            }
    ) {
        // The tap path reports true straight away, whether or not the timed fill is running.
        AppButton(
            text = stringResource(2132018177),
            onClick = { onClick(true) },
            modifier = Modifier.fillMaxWidth(),
            textStyle = GenderTextStyles.buttonStyle
        )
    }
}

/**
 * Lays out the intro page and hands onGetStartedClick and enabled to CTAButton unchanged, so the
 * caller decides whether the timed advance runs.
 */
@Composable
fun IntroScreen(
    onGetStartedClick: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    // By default the CTA progress never starts, and only a tap calls onGetStartedClick.
    enabled: Boolean = false
) {
    // The black shows wherever the video does not draw.
    Box(modifier.fillMaxSize().background(Color.Black, RectangleShape)) {
        // Declared first, so the gradient and all content below draw on top of the video.
        VideoPlayer(VideoPlayItem.LocalVideoPlayItem(), onEvent = NoOpLambda)
        // Vertical dark gradient drawn over the background. Stops are positions from 0 to 1;
        // after 0.8 the last colour, black, carries to the end.
        Box(
            Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    0.0f to Color.Black,
                    0.1f to Color.Black.copy(alpha = 0.2f),
                    0.2f to Color.Transparent,
                    0.7f to Color.Black.copy(alpha = 0.8f),
                    0.8f to Color.Black
                )
            )
        )
        // SpaceBetween with two children pins the header row to the top and the headline block to
        // the bottom, leaving the middle clear over the video.
        Column(
            Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painterResource(2131231328),
                    "Matrimony logo",
                    Modifier.size(40.dp),
                    tint = Color.White
                )
                // Separates the logo from the two header lines stacked beside it.
                Spacer(Modifier.width(8.dp))
                Column {
                    Text(
                        stringResource(2132018453),
                        color = Color.White,
                        style = GenderTextStyles.heading3Style
                    )
                    Text(
                        stringResource(2132018532),
                        color = Color.White,
                        style = GenderTextStyles.bodyStyle
                    )
                }
            }
            // Children stack in order: the headline, then three IntroFeature rows 12 dp apart,
            // then 24 dp of space before the button.
            Column(Modifier.fillMaxWidth()) {
                Text(
                    styledText(stringResource(2132018131)),
                    color = Color.White,
                    style = GenderTextStyles.heading2Style
                )
                Spacer(Modifier.size(16.dp))
                IntroFeature(
                    2131231221,
                    stringResource(2132017915),
                    stringResource(2132019306)
                )
                Spacer(Modifier.size(12.dp))
                IntroFeature(
                    2131231219,
                    stringResource(2132018454),
                    stringResource(2132017331)
                )
                Spacer(Modifier.size(12.dp))
                IntroFeature(
                    2131231220,
                    stringResource(2132017916),
                    stringResource(2132019890)
                )
                Spacer(Modifier.size(24.dp))
                // Passed positionally, so the button takes the default Modifier and fills the
                // column's width.
                CTAButton(onGetStartedClick, enabled)
            }
        }
    }
}
