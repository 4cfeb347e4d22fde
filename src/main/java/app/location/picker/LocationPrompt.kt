/*
 * Lays out a location prompt as one centred column: space, a map icon, the title and tip, more
 * space, then a full-width button. onContinue passes unchanged from LocationPrompt through
 * PromptContent to the button, which is the only handler on the screen.
 */
package app.location.picker

import lokal.feature.matrimony.R
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Full-screen prompt that can only be left through onContinue, because back presses are consumed.
 */
@Composable
fun LocationPrompt(
    onContinue: () -> Unit,
) {
    // Back presses do nothing while the prompt is shown
    BackHandler(onBack = {})
    PromptContent(onContinue = onContinue)
}

@Composable
fun PromptContent(onContinue: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // A Column measures its children in order against the height still left, so this takes 40%
        // of the height inside the padding and pushes the icon down; 800dp there gives a 320dp
        // gap.
        Spacer(modifier = Modifier.fillMaxHeight(0.4f))

        // A tint of Unspecified draws the drawable in its own colours rather than the content
        // colour, and the null description keeps the icon out of accessibility.
        Icon(
            painter = painterResource(R.drawable.resource_lib_ui_map_icon),
            contentDescription = null,
            tint = Color.Unspecified,
            modifier = Modifier.size(56.dp),
        )

        // Padding on an empty spacer gives its size, so this leaves a gap of 16dp (8dp on each
        // side).
        Spacer(modifier = Modifier.padding(8.dp))

        // PromptDescription has no layout of its own, so its two texts and the gap between them
        // land straight in this column and are centred like the rest.
        PromptDescription()

        // This takes half of the height left once the items above are measured, so the button sits
        // below the text rather than at the very bottom.
        Spacer(modifier = Modifier.fillMaxHeight(0.5f))

        ContinueButton(onClick = onContinue)
    }
}

@Composable
fun PromptDescription() {
    Text(
        text = stringResource(R.string.resource_lib_ui_location_prompt_title),
        color = colorResource(R.color.resource_lib_ui_text_color_new),
        textAlign = TextAlign.Center,
        style = GenderTextStyles.heading2Style,
    )

    Spacer(modifier = Modifier.padding(8.dp))

    Text(
        text = stringResource(R.string.resource_lib_ui_location_prompt_tip),
        style = GenderTextStyles.labelStyle,
        color = colorResource(R.color.resource_lib_ui_text_color_new),
        textAlign = TextAlign.Center,
    )
}

/**
 * The disabled colours never show here, since the Button keeps its default enabled state.
 */
@Composable
fun ContinueButton(onClick: () -> Unit) {
    // Stretches to the full width so it lines up with the centred text above it.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(14.dp),
        shape = RoundedCornerShape(8.dp),
        colors = ButtonColors(
            contentColor = Color.White,
            disabledContainerColor = Color.Gray,
            containerColor = colorResource(R.color.resource_lib_ui_text_color),
            disabledContentColor = Color.Gray,
        ),
    ) {
        Text(
            text = stringResource(R.string.resource_lib_ui_permission_prompt_allow_button),
            style = GenderTextStyles.Body2,
        )
    }
}
