/*
 * Shows a full-screen overlay that fades to white, with a prompt pinned to its bottom: an
 * illustration, a title, a dimmed subtitle and one button that calls onSeePlans. When it first
 * enters composition, it logs an analytics screen-view event for the sheet. The helper composables
 * each draw one piece from resources and theme values.
 */
package feed.blocker

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics3.Analytics
import app.location.picker.GenderTextStyles
import button.AppButton
import lokal.feature.matrimony.R
import lokal.libraries.common.analytics.EventType

/**
 * Shown when the feed is exhausted.
 * Prompts viewers to see plans.
 */
@Composable
fun SeePlansBlocker(
    onSeePlans: () -> Unit,
) {
    // The four colours sit evenly at 0, one third, two thirds and the full height. That gives a
    // clear top third, a fade to white across the middle third and a solid white bottom third.
    // remember builds the brush once, not on every recomposition.
    val gradient = remember {
        Brush.verticalGradient(
            listOf(
                Color.Transparent,
                Color.Transparent,
                Color.White,
                Color.White,
            )
        )
    }

    // The effect is keyed on Unit, so recomposition does not run it again. It is cancelled if the
    // composable leaves composition, and re-entering composition logs the event again.
    LaunchedEffect(Unit) {
        // Reports the exhausted feed sheet as viewed.
        val type: EventType = EventType.ScreenView
        // type is fixed to ScreenView just above, so this when takes the logScreenView branch.
        when (type) {
            EventType.ScreenView -> Analytics.logScreenView(
                "viewed_exhausted_feed_sheet",
                "exhausted_feed_sheet",
                null,
                "home_tab",
            )
            EventType.Tap -> Analytics.logTap(
                "viewed_exhausted_feed_sheet",
                "exhausted_feed_sheet",
                null,
                "home_tab",
            )
            EventType.Impression -> Analytics.logEvent(
                "viewed_exhausted_feed_sheet",
                "impression",
                "exhausted_feed_sheet",
                "home_tab",
                null,
            )
            else -> Unit
        }
    }

    // Fills all the space it is given, so the gradient's stops span the full height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradient),
    ) {
        // Wraps its height and aligns to the bottom centre, so the prompt rests on the opaque
        // lower part of the gradient.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                // Swallows taps so they don't reach the content underneath.
                .clickable(onClick = {})
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Children stack top to bottom, and the 16 dp spacer separates the subtitle from the
            // button.
            LockIllustration()
            SeePlansTitleText()
            SubtitleText()
            Spacer(
                modifier = Modifier.height(16.dp)
            )
            SeePlansButton(onClick = onSeePlans)
        }
    }
}

@Composable
fun LockIllustration() {
    // A null contentDescription marks the image as decorative. It uses the same two size resources
    // as Illustration in CameraGalleryBlocker.
    Image(
        painter = painterResource(R.drawable.ic_see_plans_only),
        modifier = Modifier
            .size(
                width = dimensionResource(2131165462),
                height = dimensionResource(2131165505),
            ),
        contentDescription = null,
    )
}

@Composable
fun SeePlansTitleText() {
    // The subtitle below has no vertical padding, so this padding alone sets the gap between the
    // title and the subtitle.
    Text(
        text = stringResource(R.string.feed_end_title),
        style = GenderTextStyles.heading2Style,
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(2131165472),
                vertical = dimensionResource(2131165515),
            ),
    )
}

@Composable
fun SubtitleText() {
    // The onBackground colour at 60 percent alpha draws the subtitle lighter than the title.
    Text(
        text = stringResource(R.string.feed_end_description),
        style = GenderTextStyles.bodyStyle,
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(horizontal = dimensionResource(2131165472)),
    )
}

@Composable
fun SeePlansButton(onClick: () -> Unit) {
    // onClick is handed to AppButton unchanged, and the 16 dp horizontal padding matches
    // GalleryButton.
    AppButton(
        onClick = onClick,
        text = stringResource(R.string.common_see_plans),
        textStyle = GenderTextStyles.buttonStyle,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    )
}
