/*
 * Compose and Bundle helpers for the matrimony screens: click debouncing, a shimmer loading brush,
 * and copying a map of mixed values into a Bundle. Both debouncers keep the last accepted click
 * time in remembered state and compare wall-clock milliseconds against an 800 ms window.
 */
package app.matrimony.support

import android.os.Bundle
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import java.util.Date

// Ignores clicks that arrive within 800 ms of the last accepted one.
fun Modifier.debouncedClickable(
    onClick: () -> Unit,
    role: Role? = null,
): Modifier = composed {
    // Starts at 0, so the first click always passes. The state is per composed call site and
    // survives recomposition.
    var lastClickTime by remember { mutableLongStateOf(0L) }
    // Keyed on onClick, so a new callback gets a new lambda, while lastClickTime carries over
    // through the delegated state.
    val handleClick = remember(onClick) {
        {
            val currentTime = Date().time
            if (currentTime - lastClickTime >= 800L) {
                lastClickTime = currentTime
                onClick()
            }
        }
    }
    clickable(
        enabled = true,
        role = role,
        onClick = handleClick
    )
}

/**
 * Each entry goes to the typed put that matches its runtime type. Any other type, such as Short or
 * a data object, is stored through toString(), and a null value is stored as a null String under
 * its key.
 */
fun Bundle.putAll(map: Map<String, Any?>) {
    for ((key, value) in map) {
        when (value) {
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Boolean -> putBoolean(key, value)
            else -> putString(key, value?.toString())
        }
    }
}

@Composable
fun rememberDebouncedClick(onClick: () -> Unit): () -> Unit {
    var lastClickTime by remember { mutableLongStateOf(0L) }
    return remember(onClick) {
        {
            val currentTime = Date().time
            if (currentTime - lastClickTime >= 800L) {
                lastClickTime = currentTime
                onClick()
            }
        }
    }
}

@Composable
fun shimmerBrush(): Brush {
    val baseColor = Color.LightGray.copy(alpha = 0.6f)
    val highlightColor = Color.White.copy(alpha = 0.8f)
    val duration = 1000
    val infiniteTransition = rememberInfiniteTransition()
    // Runs from 0 to 1000 over 1000 ms and then jumps back to 0, so the sweep restarts instead of
    // reversing.
    val translateAnim = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = duration.toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(duration),
            repeatMode = RepeatMode.Restart
        )
    )
    // Reading translateAnim.value here rebuilds the brush each frame. The gradient end moves from
    // x 0 to 5000 px while the start stays at the origin, which widens the highlight band across
    // the width.
    return Brush.linearGradient(
        colors = listOf(baseColor, highlightColor, baseColor),
        start = Offset.Zero, end = Offset(x = translateAnim.value * 5f, y = 0f)
    )
}
