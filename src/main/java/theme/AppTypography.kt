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
) {
    companion object {
        /** The app theme's names for the same nineteen styles, in the same order. */
        operator fun invoke(
            head0: TextStyle,
            head1: TextStyle,
            head2: TextStyle,
            head3: TextStyle,
            body: TextStyle,
            buttonLpl: TextStyle,
            buttonLpr: TextStyle,
            buttonMpl: TextStyle,
            buttonMpr: TextStyle,
            buttonSpl: TextStyle,
            buttonSpr: TextStyle,
            buttonTpl: TextStyle,
            buttonTpr: TextStyle,
            subTitleLpr: TextStyle,
            subTitleMpr: TextStyle,
            subTitleSr: TextStyle,
            subTitleTr: TextStyle,
            bodyS: TextStyle,
            bodyXS: TextStyle,
        ) = AppTypography(
            head0, head1, head2, head3, body, buttonLpl, buttonLpr, buttonMpl, buttonMpr, buttonSpl, buttonSpr, buttonTpl, buttonTpr, subTitleLpr, subTitleMpr, subTitleSr, subTitleTr, bodyS, bodyXS,
        )
    }

    // The names the home screens read, each one of the styles above.
    val headlineLarge get() = title1
    val title get() = title2
    val titleLarge get() = title2
    val titleMedium get() = title3
    val titleSmall get() = title4
    val button get() = label2Prominent
    val labelMedium get() = label3Prominent
    val labelSmall get() = label4
    val body get() = body3
    val bodyMedium get() = body3
    val bodySmall get() = body4
}
