package colors

import androidx.compose.ui.graphics.Color

/**
 * The colour a backend hex string (e.g. "#FFF4F6") stands for, or [default] when it is missing
 * or not a colour.
 */
fun parse(hex: String?, default: Color): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex)) }.getOrDefault(default)
