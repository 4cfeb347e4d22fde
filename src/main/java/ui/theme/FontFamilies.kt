/*
 * Font families and the typography CompositionLocal that AppTheme uses. Only the Normal and Bold
 * weights are mapped to font files.
 */
package ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import lokal.feature.matrimony.R
import theme.AppTypography

val teluguFontFamily = FontFamily(
    Font(
        resId = R.font.noto_sans_telugu_regular,
        weight = FontWeight.Normal
    ),
    Font(
        resId = R.font.noto_sans_telugu_bold,
        weight = FontWeight.Bold
    ),
)

val defaultFontFamily = FontFamily(
    Font(
        resId = R.font.inter_rg,
        weight = FontWeight.Normal
    ),
    Font(
        resId = R.font.inter_bold,
        weight = FontWeight.Bold
    ),
)

/**
 * The default throws, so any read outside AppTheme's provider fails. Because it is static,
 * providing a new value recomposes the whole subtree below it.
 */
val LocalTypography =
    staticCompositionLocalOf<AppTypography> { throw IllegalStateException("Typography not initialized") }
