/*
 * Wraps the click callback so it reports the captured item with its 1-based position and ignores
 * the lambda's own argument.
 */
package feed.alerts.components

import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerProfileItem

internal fun ItemClickCallback(
    onItemClick: (AlertUnpaidBlockerProfileItem, Int) -> Unit,
    item: AlertUnpaidBlockerProfileItem,
    index: Int
): (AlertUnpaidBlockerProfileItem) -> Unit {
    return { onItemClick(item, index + 1) }
}
