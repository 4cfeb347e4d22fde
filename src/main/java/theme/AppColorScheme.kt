/*
 * Holds the app's colours as a Compose data class: thirteen constructor colours, plus computed
 * role getters that map onto them. Because the roles are getters, copy() with a new base colour
 * also changes every role mapped to it.
 */
package theme

import androidx.compose.ui.graphics.Color
import ui.theme.ColorPalette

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
) {
    // The roles the home screens read, each one of the colours above.
    val textPrimary get() = titleBase900
    /**
     * textSecondary and iconTint both return bodyBase700, so changing that one colour moves both
     * roles together.
     */
    val textSecondary get() = bodyBase700
    val textTertiary get() = tertiaryBase500
    val textOnPrimarySurface get() = primary
    val title get() = titleBase900
    val background get() = surface
    val iconBackground get() = divider100
    val iconTint get() = bodyBase700
    val accent get() = primary
    val border get() = divider200
    val outline get() = divider200
    val divider get() = divider100
    val dividerColor get() = divider100
    val loader get() = primary
    /**
     * success alone comes from ColorPalette rather than the constructor, so copy() cannot change
     * it and equals() ignores it.
     */
    val success get() = ColorPalette.swatch18
}
