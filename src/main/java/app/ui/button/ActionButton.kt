/*
 * Draws a top app bar with a white background, an optional themed title, an optional back arrow
 * and caller content in the actions slot. When onClick is given, it is wrapped in a ToggleAction
 * and passed through rememberDebouncedClick before reaching the IconButton, and its Boolean result
 * is dropped. Window insets default to the Material top-bar insets.
 */
package app.ui.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.matrimony.support.rememberDebouncedClick
import androidx.compose.ui.graphics.Color
import ui.theme.ThemeAccess

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    text: String? = null,
    onClick: (() -> Boolean)? = null,
    content: @Composable RowScope.() -> Unit = {},
    padding: WindowInsets = TopAppBarDefaults.windowInsets,
) {
    TopAppBar(
        title@ {
            // A null text leaves the title slot empty instead of drawing an empty Text.
            val _text = text ?: return@title

            Text(
                _text,
                color = ThemeAccess.colors.title,
                style = ThemeAccess.typography.title
            )
        },
        modifier,
        {
            // Back navigation is only shown when a click handler is supplied.
            if (onClick != null) {
                // Keying remember on onClick keeps the same wrapper across recompositions while
                // the lambda is unchanged, so the debounced click gets a stable action.
                val action = remember(onClick) { ToggleAction(onClick) }
                IconButton(
                    rememberDebouncedClick(action),
                    content = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                )
            }
        },
        content,
        windowInsets = padding,
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}
