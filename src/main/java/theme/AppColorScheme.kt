package theme

import androidx.compose.ui.graphics.Color

/**
 * No field has a default, so every color must be supplied.
 */
data class AppColorScheme(
    val primary: Color,
    val surface: Color,
    val onSurface: Color,
    val secondary: Color,
    val titleLight800: Color,
    val titleBase900: Color,

    val bodyLight600: Color,
    val bodyBase700: Color,

    val tertiaryLight400: Color,
    val tertiaryBase500: Color,

    val placeholder300: Color,

    val divider100: Color,
    val divider200: Color
)
