package app.ui.button

import ui.theme.ThemeAccess

/**
 * Float.NaN means a dimension is not set. Unspecified leaves both width and minWidth that way.
 */
sealed class ButtonSize(
    val width : Float = Float.NaN,
    val minWidth : Float = Float.NaN
) {

    data object Unspecified : ButtonSize()

    /**
     * Only minWidth comes from the theme, and width stays NaN.
     */
    data object Normal : ButtonSize(minWidth = ThemeAccess.dimens.buttonMinWidth)

}
