/*
 * Shows a full-screen overlay that fades from clear to white, with a prompt pinned to its bottom
 * edge: an illustration, a centred title, dimmed body text, then a gallery button and a camera
 * button. CameraGalleryBlocker builds the gradient and the layout, and each helper composable
 * draws one piece from resources and theme values. The two click handlers go straight to the
 * buttons, so the caller decides what each tap does.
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
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import app.location.picker.GenderTextStyles
import button.AppButton
import lokal.feature.matrimony.R

/**
 * Prompts viewers to upload photos from their camera or gallery.
 */
@Composable
fun CameraGalleryBlocker(
    onGalleryClick: () -> Unit,
    onCameraClick: () -> Unit,
) {
    // remember keeps the brush across recompositions, so it is built once. The five colours are
    // spread evenly at 0, 25, 50, 75 and 100 percent of the height. That leaves the top quarter
    // clear, fades to white between 25 and 50 percent, and keeps the lower half solid white.
    val gradient = remember {
        Brush.verticalGradient(
            listOf(
                Color.Transparent,
                Color.Transparent,
                Color.White,
                Color.White,
                Color.White,
            )
        )
    }

    // Fills all the space it is given, so the gradient's stop positions are measured against the
    // full height.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradient),
    ) {
        // Wraps its height and aligns to the bottom centre, so the prompt rests on the bottom
        // edge, where the gradient is opaque.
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
            // Children stack top to bottom in this order, with a 16 dp gap before the first
            // button.
            Illustration()
            TitleText()
            BodyText()
            Spacer(
                modifier = Modifier.height(16.dp)
            )
            GalleryButton(onClick = onGalleryClick)
            CameraButton(onClick = onCameraClick)
        }
    }
}

@Composable
fun Illustration() {
    // A null contentDescription makes accessibility services treat the image as decorative. Its
    // size comes from dimension resources.
    Image(
        painter = painterResource(R.drawable.ic_boosted_user_profile_not_created),
        modifier = Modifier
            .size(
                width = dimensionResource(2131165462),
                height = dimensionResource(2131165505),
            ),
        contentDescription = null,
    )
}

@Composable
fun TitleText() {
    // BodyText uses the same two padding resources, so changing either one changes the spacing of
    // both texts.
    Text(
        text = stringResource(R.string.boosted_user_profile_not_found),
        style = GenderTextStyles.heading2Style,
        color = MaterialTheme.colorScheme.onSurface,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(2131165472),
                vertical = dimensionResource(2131165537),
            ),
    )
}

@Composable
fun BodyText() {
    // The onBackground colour at 60 percent alpha draws this text lighter than the title.
    Text(
        text = stringResource(R.string.boosted_user_profile_not_found_description),
        style = GenderTextStyles.captionStyle,
        color = MaterialTheme.colorScheme.onBackground.copy(alpha = 0.6f),
        textAlign = TextAlign.Center,
        modifier = Modifier
            .padding(
                horizontal = dimensionResource(2131165472),
                vertical = dimensionResource(2131165537),
            ),
    )
}

@Composable
fun GalleryButton(onClick: () -> Unit) {
    // Its horizontal padding is a fixed 16 dp, while CameraButton takes its padding from a
    // dimension resource.
    AppButton(
        onClick = onClick,
        text = stringResource(2132019861),
        icon = R.drawable.ic_gallery,
        textStyle = GenderTextStyles.buttonStyle,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    )
}

@Composable
fun CameraButton(onClick: () -> Unit) {
    // Uses a white container with the theme's primary colour for its content. Because fillMaxWidth
    // comes before padding, the button is inset from both edges, and a single resource sets both
    // the horizontal and vertical padding.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(2131165472),
                vertical = dimensionResource(2131165472),
            ),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = MaterialTheme.colorScheme.primary,
        ),
    ) {
        Text(stringResource(R.string.open_camera), style = GenderTextStyles.buttonStyle)
    }
}
