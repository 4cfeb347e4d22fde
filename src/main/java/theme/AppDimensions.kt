package theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Every field has a default, so AppDimensions() gives the standard set. minClickableHeight and
 * iconButtonSize are both 48dp.
 */
data class AppDimensions(
    val extraSmall: Dp = 2.dp,           // Минимальный отступ (мелкие детали)
    val small: Dp = 4.dp,               // Маленький отступ (базовые элементы)
    val smallMedium: Dp = 6.dp,
    val medium: Dp = 8.dp,              // Средний отступ (компоненты)
    val mediumLarge: Dp = 12.dp,
    val large: Dp = 16.dp,              // Большой отступ (секции)
    val largeMedium: Dp = 20.dp,
    val extraLarge: Dp = 24.dp,         // Очень большой отступ разделительные области
    val xxLarge: Dp = 32.dp,            // Максимальный отступ

    // Border dimensions
    val borderWidth: Dp = 1.dp,
    val borderWidthSelected: Dp = 2.dp,

    // Button specific
    val buttonIconSize: Dp = 18.dp,
    val buttonIconSpace: Dp = 8.dp,
    val minClickableHeight: Dp = 48.dp,

    // Icons
    val iconButtonSize: Dp = 48.dp,
    val iconBackgroundSize: Dp = 32.dp
) {
    // The names the home screens read, each one of the sizes above or a size of its own.
    val buttonMinWidth: Dp get() = 64.dp
    val tooltipCaretWidth: Dp get() = large
    val tooltipCaretHeight: Dp get() = medium
    val screenPadding: Dp get() = large
    val itemSpacing: Dp get() = medium
    val listSpacing: Dp get() = medium
    val spacingLarge: Dp get() = large
    val spacingMedium: Dp get() = medium
    val spacingSmall: Dp get() = small
    val spacingXSmall: Dp get() = small
    val spacingXxSmall: Dp get() = extraSmall
}
