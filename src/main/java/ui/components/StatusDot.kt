package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A round white dot; its size comes from [modifier].
 */
@Composable
fun StatusDot(modifier: Modifier = Modifier) {
    Box(modifier = modifier.background(Color.White, CircleShape))
}
