package app.ui.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ui.theme.ThemeAccess

/**
 * Dp.Unspecified means a dimension is not set. Unspecified leaves both width and minWidth that way.
 */
sealed class ButtonSize(
    val width : Dp = Dp.Unspecified,
    val minWidth : Dp = Dp.Unspecified
) {

    data object Unspecified : ButtonSize()

    /**
     * Only minWidth comes from the theme, and width stays unspecified.
     */
    data object Normal : ButtonSize(minWidth = ThemeAccess.dimens.buttonMinWidth)

    /** A compact button with no minimum width, as in the top bar. */
    data object Small : ButtonSize()

    /** The standard sizes. */
    object Standard {
        /** A wide call to action. */
        data object Large : ButtonSize(minWidth = 240.dp)
    }
}
