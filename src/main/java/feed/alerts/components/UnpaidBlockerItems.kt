package feed.alerts.components

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed.tracking.onVisibilityChanged
import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerProfileItem

// Content of one lazy list entry: the profile card at the given index, reporting visibility and clicks with its index
fun UnpaidBlockerItems(
    items: List<AlertUnpaidBlockerProfileItem>,
    onItemVisibilityChanged: (AlertUnpaidBlockerProfileItem, Int) -> Unit,
    onItemClick: (AlertUnpaidBlockerProfileItem, Int) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    UnpaidBlockerProfileCard(
        item = item,
        modifier = Modifier
            .onVisibilityChanged(
                threshold = 0.7f,
                delayMillis = 200L,
                onVisibilityChanged = { onItemVisibilityChanged(item, index) }
            ),
        onClick = { onItemClick(item, index) }
    )
}
