/*
 * Provides filled and text Material3 buttons with the same layout: an optional icon, a themed gap
 * and themed label text, small shape, and clicks routed through rememberDebouncedClick. A
 * ButtonSize sets the minimum width and the width applied after the caller's modifier.
 */
package app.ui.button

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.matrimony.support.rememberDebouncedClick
import ui.theme.ColorPalette
import ui.theme.ThemeAccess

/**
 * Filled button; the default ButtonSize.Normal takes its minimum width from the theme and leaves
 * width unspecified.
 */
@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Normal,
    enabled: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    icon: Painter? = null
) {
    // Size bounds are chained after the caller's modifier; with ButtonSize.Standard.Large the
    // button is at least 240.dp wide, while width stays Dp.Unspecified for every shown size.
    androidx.compose.material3.Button(
        rememberDebouncedClick(onClick),
        modifier.widthIn(min = size.minWidth).width(size.width),
        enabled,
        MaterialTheme.shapes.small,
        contentPadding = contentPadding
    ) {
        if (icon != null) {
            // The icon has no content description; the label text follows it.
            Icon(
                icon,
                null,
                Modifier.size(ThemeAccess.dimens.buttonIconSize)
            )
            // The spacer's size sets the gap between the icon and the label.
            Spacer(
                Modifier.size(ThemeAccess.dimens.buttonIconSpace)
            )
        }
        Text(
            text,
            style = ThemeAccess.typography.button
        )
    }
}

/**
 * Same layout as Button, but it adds contentColor and defaults to the text-button padding.
 */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Normal,
    enabled: Boolean = true,
    contentColor: Color = ColorPalette.swatch12,
    contentPadding: PaddingValues = ButtonDefaults.TextButtonContentPadding,
    icon: Painter? = null
) {
    // Same width chain as Button; the colors only change the content color, which is
    // ColorPalette.swatch12 by default.
    androidx.compose.material3.TextButton(
        rememberDebouncedClick(onClick),
        modifier.widthIn(min = size.minWidth).width(size.width),
        enabled,
        MaterialTheme.shapes.small,
        colors = ButtonDefaults.textButtonColors(contentColor = contentColor),
        contentPadding = contentPadding
    ) {
        if (icon != null) {
            Icon(
                icon,
                null,
                Modifier.size(ThemeAccess.dimens.buttonIconSize)
            )
            Spacer(
                Modifier.size(ThemeAccess.dimens.buttonIconSpace)
            )
        }
        Text(
            text,
            style = ThemeAccess.typography.button
        )
    }
}
