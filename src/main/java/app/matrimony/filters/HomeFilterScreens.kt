/*
 * Builds the home top bar, whose title and trailing button both depend on the current route. On
 * the feed route, the filters button is wrapped in a tooltip; its close button sends a dismissal
 * event and hides the shared tooltip state. On the profile route, a help button opens the support
 * screen instead. The filters screen is started for a result, and the returned selection map comes
 * back as a filter-applied event. For that reason the launcher is registered during composition,
 * before the button can use it.
 */
package app.matrimony.filters

import android.os.Build
import android.os.Parcelable
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import app.ui.button.TextButton as ActionButton
import app.ui.button.ActionButton as AppTopBar
import app.ui.button.ButtonSize
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.ui.features.home.HomeNavRoute
import ui.theme.ThemeAccess
import java.util.HashMap

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FilterTooltip(
    state: TooltipState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Both focusable and enableUserInput are false, so user gestures do not show the tooltip;
    // showing and hiding are left to calls on state.
    TooltipBox(
        positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
        tooltip = {
            val dimensions = ThemeAccess.dimensions
            RichTooltip(
                caretShape = TooltipDefaults.caretShape(DpSize(dimensions.tooltipCaretWidth, dimensions.tooltipCaretHeight)),
                shape = MaterialTheme.shapes.medium,
                colors = TooltipDefaults.richTooltipColors(
                    containerColor = ThemeAccess.colors.textPrimary,
                    contentColor = Color.White,
                ),
                text = {
                    IconButton(onClick = onDismiss) {
                        // The content description is null, so accessibility services get no label
                        // for this close button.
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                },
            )
        },
        state = state,
        modifier = modifier,
        focusable = false,
        enableUserInput = false,
        content = content,
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeTopBar(
    currentRoute: HomeNavRoute?,
    tooltipState: TooltipState,
    onEvent: (HomeEvent2) -> Unit,
) {
    val context = LocalContext.current
    // The launcher is remembered across recompositions. Its callback runs when the filters screen
    // returns; it looks only at whether data came back and never at the result code.
    val filterLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        // A result with no data, or with no HashMap under the extra key, produces no event.
        if (data != null) {
            // The typed lookup is only available from API 33 on.
            val selectedFilters: HashMap<*, *>? = if (Build.VERSION.SDK_INT < 33) {
                // The untyped lookup is cast with as?, so a value that is not a HashMap becomes
                // null instead of throwing.
                @Suppress("DEPRECATION")
                data.getSerializableExtra("get.lokal.localnews.matrimony.matrimony_selected_filter_map_extra") as? HashMap<*, *>
            } else {
                data.getSerializableExtra("get.lokal.localnews.matrimony.matrimony_selected_filter_map_extra", HashMap::class.java)
            }
            if (selectedFilters != null) {
                // The map's key and value types are unchecked when it is passed to
                // MatrimonySelectedFiltersData.
                onEvent(HomeEvent2.FilterApplied(MatrimonySelectedFiltersData(selectedFilters)))
            }
        }
    }

    // Feed, any route not listed here, and a null route all fall back to the fixed title.
    val title = when (currentRoute) {
        HomeNavRoute.Profile -> stringResource(2132019214)
        HomeNavRoute.Unlocks -> stringResource(2132019824)
        HomeNavRoute.Alerts -> stringResource(2132017246)
        else -> "Hyderabad Matrimony"
    }

    AppTopBar(
        text = title,
        content = {
            if (currentRoute == HomeNavRoute.Feed) {
                // The same tooltipState goes to both the box and the dismiss action, so pressing
                // close hides this very tooltip.
                FilterTooltip(
                    state = tooltipState,
                    onDismiss = DismissTooltipAction(onEvent, tooltipState),
                    content = { FiltersButtonContent(onEvent, filterLauncher) },
                )
            }
            if (currentRoute == HomeNavRoute.Profile) {
                // The two route checks are independent, and routes other than feed and profile get
                // no trailing button.
                ActionButton(
                    text = stringResource(2132018201),
                    onClick = OpenHelpAction(context, onEvent),
                    size = ButtonSize.Small,
                    contentColor = ThemeAccess.colors.textOnPrimarySurface,
                    icon = painterResource(2131231285),
                )
            }
        },
    )
}
