/*
 * Draws the Unlocks tab's top bar, with a title from a string resource set in a shared text style
 * on a white bar.
 */
package unlocks

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.location.picker.GenderTextStyles
import lokal.feature.matrimony.R

/**
 * Top bar of the Unlocks tab, drawn like the Alerts tab's bar (alert.ui.AlertsPlaceholder) with
 * the tab's own title.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UnlocksPlaceholder() {
    // Zero window insets stop the bar from adding its own status-bar padding. The Text's explicit
    // colour overrides the bar's black title content colour.
    TopAppBar(
        title = {
            Text(
                text = stringResource(R.string.nav_title_unlocks),
                color = colorResource(2131100926),
                style = GenderTextStyles.subheading2Style,
            )
        },
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White, titleContentColor = Color.Black),
    )
}
