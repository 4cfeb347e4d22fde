/*
 * Wraps the profile card in a visibility-tracking modifier. Visibility changes go to one callback
 * and clicks to another, so the caller handles both.
 */
package feed.alerts.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.feed.tracking.onVisibilityChanged
import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerProfileItem

// Content of one lazy list entry: the profile card, reporting its visibility and clicks
@Composable
fun UnpaidBlockerItems(
    item: AlertUnpaidBlockerProfileItem,
    onItemVisibilityChanged: (Boolean) -> Unit,
    onItemClick: (AlertUnpaidBlockerProfileItem) -> Unit
) {
    // The modifier is passed in as the card's outermost modifier. The card adds its width and
    // click handling after it, so visibility is measured on the whole 280 dp card.
    UnpaidBlockerProfileCard(
        item = item,
        modifier = Modifier
            .onVisibilityChanged(
                threshold = 0.7f,
                delayMillis = 200L,
                onVisibilityChanged = onItemVisibilityChanged
            ),
        onClick = onItemClick
    )
}
