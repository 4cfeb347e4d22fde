/*
 * Fixed opaque colours, each with alpha 0xff, that AppTheme's Material scheme and
 * ThemeAccess.colorScheme draw from.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {

    // Colors
    val swatch1 = Color(0xffd32f2f)
    val swatch2 = Color(0xff0174d3)
    val swatch3 = Color(0xff191919)
    val swatch4 = Color(0xff323232)
    val swatch5 = Color(0xff4b4b4b)
    val swatch6 = Color(0xff595959)
    val swatch7 = Color(0xff666666)
    val swatch8 = Color(0xff989898)
    val swatch9 = Color(0xffb1b1b1)
    val swatch10 = Color(0xffcbcbcb)
    val swatch11 = Color(0xffe5e5e5)
    val swatch12 = Color(0xfffbeaea)
    val swatch13 = Color(0xff053861)
    val swatch14 = Color(0xfff2f2f2)
    val swatch15 = Color(0xfff9f9f9)
    val swatch16 = Color(0xfffde7eb)
    val swatch17 = Color(0xfffccfd7)
    val swatch18 = Color(0xff028a12)
    val swatch19 = Color(0xfff6f7fa)
    val swatch20 = Color(0xff898989)
    /**
     * This is the same value as swatch11.
     */
    val swatch21 = Color(0xffe5e5e5)

}
