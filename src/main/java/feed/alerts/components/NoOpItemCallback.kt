/*
 * A click callback that ignores its profile item; it is the card's default onClick.
 */
package feed.alerts.components

import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerProfileItem

object NoOpItemCallback : Function1<AlertUnpaidBlockerProfileItem, Unit> {
    override fun invoke(item: AlertUnpaidBlockerProfileItem) = Unit
}
