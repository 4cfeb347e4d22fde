/*
 * Draws the main feed's white top bar with a clickable filter row. FilterTapHandler logs each tap
 * and builds a filter event. The event is forwarded to the activity-scoped MainFeedViewModel.
 * MainFeedScreen resolves the view model and a dispatch callback. MainFeedTopBar holds no state
 * and receives only that callback.
 */
package app.matrimony.mainfeed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feed.actions.FeedEvent
import app.location.picker.GenderTextStyles
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainFeedTopBar(
    onFilterSelect: (FeedEvent) -> Unit
) {
    TopAppBar(
        title = {},
        actions = {
            val onFilterTap = remember(onFilterSelect) { FilterTapHandler(onFilterSelect) }
            Row(
                modifier = Modifier.clickable(onClick = onFilterTap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_filter),
                    contentDescription = null
                )
                Spacer(Modifier.width(4.dp))
                Text(
                    text = stringResource(id = R.string.home),
                    color = Color.Black,
                    style = GenderTextStyles.labelStyle
                )
                // This trailing spacer is inside the clickable row, so it adds 16 dp of tap area
                // to the right of the label.
                Spacer(Modifier.width(16.dp))
            }
        },
        windowInsets = TopAppBarDefaults.windowInsets,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.White,
            titleContentColor = Color.Black
        )
    )
}

@Composable
fun MainFeedScreen() {
    // The cast throws ClassCastException unless the composition's context is a ComponentActivity.
    val factory = LocalContext.current as ComponentActivity

    // The activity's MainFeedViewModel, made by its default factory.
    val viewModel = viewModel<MainFeedViewModel>(viewModelStoreOwner = factory)
    val onFilterSelect: (FeedEvent) -> Unit = { event -> viewModel.dispatch(event) }

    MainFeedTopBar(onFilterSelect)
}
