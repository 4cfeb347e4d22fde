package theme

import androidx.compose.ui.text.TextStyle

/**
 * No style has a default, so all nineteen must be passed. Each label size has a Prominent variant
 * beside it.
 */
data class AppTypography(
    // Display Headers (для крупных заголовков)
    val display5: TextStyle,

    // Title Headers (для структурных заголовков)
    val title1: TextStyle,
    val title2: TextStyle,
    val title3: TextStyle,
    val title4: TextStyle,

    // Labels (для заголовков секций и метаданных)
    val label1Prominent: TextStyle,
    val label1: TextStyle,
    val label2Prominent: TextStyle,
    val label2: TextStyle,
    val label3Prominent: TextStyle,
    val label3: TextStyle,
    val label4Prominent: TextStyle,
    val label4: TextStyle,

    // Body (для основного текстового контента)
    val body1: TextStyle,
    val body2: TextStyle,
    val body3: TextStyle,
    val body4: TextStyle,

    // Caption (для дополнительной информации)
    val caption1: TextStyle,
    val caption2: TextStyle
)
