package app.ui.button

import E.K_2
import X.N1_2
import X.q_2
import X.r1_2
import X.u_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import h4.O_2
import app.matrimony.support.ComposeHelpers
import ui.theme.ColorPalette
import ui.theme.ThemeAccess

/**
 * Width and minWidth come straight from size. The default Normal applies the theme's minimum
 * width.
 */
@Composable
fun Button(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Normal,
    enabled: Boolean = true,
    contentPadding: K_2 = q_2.a,
    icon: y0.c_2? = null
) {
    u_2.a(
        ComposeHelpers.rememberClickHandler(onClick),
        g_2.a(modifier, size.width, size.minWidth),
        enabled,
        r1_2.a_5.current.b,
        contentPadding = contentPadding
    ) {
        // The icon and its spacer are added together. Without an icon, the text is the only child.
        if (icon != null) {
            X.T_2.a(
                icon,
                null,
                g_2.k(Modifier, ThemeAccess.dimens.buttonIconSize)
            )
            O_2.e(
                g_2.k(Modifier, ThemeAccess.dimens.buttonIconSpace)
            )
        }
        N1_2.b(
            text,
            style = ThemeAccess.typography.button
        )
    }
}

/**
 * Same layout as Button, but it adds contentColor and defaults to the q_2.b padding.
 */
@Composable
fun TextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Normal,
    enabled: Boolean = true,
    contentColor: Long = ColorPalette.swatch12,
    contentPadding: K_2 = q_2.b,
    icon: y0.c_2? = null
) {
    u_2.b(
        ComposeHelpers.rememberClickHandler(onClick),
        g_2.a(modifier, size.width, size.minWidth),
        enabled,
        r1_2.a_5.current.b,
        q_2.d(contentColor),
        contentPadding = contentPadding
    ) {
        if (icon != null) {
            X.T_2.a(
                icon,
                null,
                g_2.k(Modifier, ThemeAccess.dimens.buttonIconSize)
            )
            O_2.e(
                g_2.k(Modifier, ThemeAccess.dimens.buttonIconSpace)
            )
        }
        N1_2.b(
            text,
            style = ThemeAccess.typography.button
        )
    }
}
