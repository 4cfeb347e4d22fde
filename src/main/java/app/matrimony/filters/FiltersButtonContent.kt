/*
 * Renders the small filters button that sits inside the feed tooltip. Tapping it runs
 * OpenFiltersAction, which reports the click and then starts the filters screen through the
 * caller's result launcher.
 */
package app.matrimony.filters

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.button.TextButton as ActionButton
import app.ui.button.ButtonSize
import ui.theme.ThemeAccess

@Composable
fun FiltersButtonContent(
    onEvent: (HomeEvent2) -> Unit,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    ActionButton(
        text = stringResource(2132018120),
        onClick = OpenFiltersAction(onEvent, launcher),
        size = ButtonSize.Small,
        contentColor = ThemeAccess.colors.textOnPrimarySurface,
        icon = painterResource(2131231270),
    )
}
