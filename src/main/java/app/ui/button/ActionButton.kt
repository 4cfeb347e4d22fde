package app.ui.button

import E.T_2
import E.b0_2
import X.N1_2
import X.S_2
import X.d2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.matrimony.support.ComposeHelpers
import t0.v_2
import ui.theme.ThemeAccess

@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    onClick: (() -> Boolean)? = null,
    content: @Composable T_2.() -> Unit = ComposeLambdas.actions,
    padding: b0_2 = x7.e_2.c(),
) {
    X.m_2.b(
        title@ {
            // With null text the title slot returns early and draws nothing.
            val _text = text ?: return@title

            N1_2.b(
                _text,
                color = ThemeAccess.colors.title,
                style = ThemeAccess.typography.title
            )
        },
        modifier,
        {
            // Back navigation is only shown when a click handler is supplied.
            if (onClick != null) {
                // Keyed on onClick, so the wrapper is rebuilt only when a different callback
                // instance arrives.
                val action = remember(onClick) { ToggleAction(onClick) }
                S_2.a(
                    ComposeHelpers.rememberClickHandler(action),
                    content = ComposeLambdas.navigationIcon
                )
            }
        },
        content,
        windowInsets = padding,
        colors = d2_2.b(v_2.f)
    )
}
