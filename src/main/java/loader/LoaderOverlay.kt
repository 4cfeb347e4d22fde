/*
 * Stacks a white spinner above a white label, both centred, in a column that fills the screen on a
 * half-transparent black background.
 */
package loader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.location.picker.GenderTextStyles

/**
 * A dimmed full-screen overlay with a progress indicator and [text], shown while a payment is
 * created or checked.
 */
@Composable
fun LoaderOverlay(text: String) {
    // Black at alpha 0.5 lets the screen underneath show through dimmed, and fillMaxSize makes the
    // overlay cover its whole parent.
    Column(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = Color.White)
        // The 16 dp top padding separates the label from the spinner, and white text stays
        // readable on the dark background.
        Text(text = text, color = Color.White, style = GenderTextStyles.labelStyle, modifier = Modifier.padding(top = 16.dp))
    }
}
