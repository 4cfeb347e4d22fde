package app.ui.color

import androidx.compose.ui.graphics.Color

/** The colour a backend hex string ("#RRGGBB" or "#AARRGGBB") names, or [default] when it is empty or unparsable. */
fun colorFromHex(hex: String?, default: Color): Color =
    if (hex.isNullOrBlank()) default
    else runCatching { Color(android.graphics.Color.parseColor(hex.trim())) }.getOrDefault(default)
