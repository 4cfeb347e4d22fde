/*
 * One object for reading the theme: fixed colours and dimensions, plus typography from the current
 * composition, under several alias names.
 */
package ui.theme

import androidx.compose.runtime.Composable
import colors.BaseColors
import theme.AppColorScheme
import theme.AppDimensions
import theme.AppTypography

object ThemeAccess {

    /**
     * AppColorScheme takes its colours by position, so the order here, such as swatch4 before
     * swatch3, decides which colour fills each slot.
     */
    val colorScheme = AppColorScheme(
        ColorPalette.swatch1,
        BaseColors.white,
        BaseColors.black,
        ColorPalette.swatch2,
        ColorPalette.swatch4,
        ColorPalette.swatch3,
        ColorPalette.swatch6,
        ColorPalette.swatch5,
        ColorPalette.swatch8,
        ColorPalette.swatch7,
        ColorPalette.swatch9,
        ColorPalette.swatch11,
        ColorPalette.swatch10
    )
    val extendedColors = AppDimensions()

    @JvmStatic
    val typography: AppTypography
        /**
         * It must be read during composition under AppTheme, because it resolves
         * LocalTypography.current.
         */
        @Composable
        get() = LocalTypography.current

    // The names the home screens read the scheme and the sizes by.
    val colors get() = colorScheme
    /**
     * dimens, dimensions, extendedDimensions and spacing all return the same AppDimensions
     * instance as extendedColors.
     */
    val dimens get() = extendedColors
    val dimensions get() = extendedColors
    val extendedDimensions get() = extendedColors
    val spacing get() = extendedColors
}
