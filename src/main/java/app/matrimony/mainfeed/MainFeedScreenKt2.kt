package app.matrimony.mainfeed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.feed.actions.FeedEvent
import app.theme.AppTextStyles
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel

/**
 * The title is empty; the only content is the clickable filter row in actions.
 */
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
                // Left without a description because the Text beside it labels the same clickable
                // row.
                Image(
                    painter = painterResource(id = R.drawable.ic_filter),
                    contentDescription = null
                )
                h4.O_2.e(Modifier.width(4.dp))
                Text(
                    text = stringResource(id = R.string.home),
                    color = t0.v_2.b,
                    style = AppTextStyles.label
                )
                h4.O_2.e(Modifier.width(16.dp))
            }
        },
        windowInsets = x7.e_2.c(),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = t0.v_2.f,
            titleContentColor = t0.v_2.b
        )
    )
}

@Composable
fun MainFeedScreen() {
    // Throws ClassCastException unless this composition local holds a ComponentActivity, so the
    // screen has to be hosted in one.
    val factory = AndroidCompositionLocals_androidKt.b_5.current as ComponentActivity
    val defaultViewModelCreationExtras = n2.a_2.a(factory)

    val viewModel = s2.b_2.b(
        MainFeedViewModel::class.java,
        factory,
        defaultViewModelCreationExtras,
        factory.defaultViewModelCreationExtras
    ) as MainFeedViewModel
    // Every FeedEvent from the top bar goes straight to viewModel.dispatch.
    val onFilterSelect: (FeedEvent) -> Unit = { event -> viewModel.dispatch(event) }

    MainFeedTopBar(onFilterSelect)
}
