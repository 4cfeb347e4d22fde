package feed.alerts.components

import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerProfileItem

/**
 * Reports the item with its 1-based position once it becomes visible.
 */
internal fun ItemIndexCallback(
    onItemVisibilityChanged: (AlertUnpaidBlockerProfileItem, Int) -> Unit,
    item: AlertUnpaidBlockerProfileItem,
    index: Int
): (Boolean) -> Unit {
    // Calls with false are dropped. Each call with true reports again, because nothing here limits
    // it to once.
    return { visible ->
        if (visible) onItemVisibilityChanged(item, index + 1)
    }
}
