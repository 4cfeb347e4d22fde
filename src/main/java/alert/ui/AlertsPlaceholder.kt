package alert.ui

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
import app.matrimony.support.capitalizeWords

/**
 * Top bar of the Alerts tab: the capitalised "alerts" title on white, with no insets of its own
 * (the home Scaffold applies them).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertsPlaceholder() {
    TopAppBar(
        title = {
            // The title text is a string resource passed through capitalizeWords before display.
            Text(
                text = stringResource(2132017246).capitalizeWords(),
                color = colorResource(2131100926),
                style = GenderTextStyles.subheading2Style,
            )
        },
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White, titleContentColor = Color.Black),
    )
}
