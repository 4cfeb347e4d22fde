/*
 * Suspends until model.initiateAlertTooltipVisibilityWithDelay returns and does nothing else.
 */
package app.matrimony.mainfeed

import lokal.feature.matrimony.feed.home.HomeViewModel

suspend fun MainFeedListRefresh(model: HomeViewModel) {
    model.initiateAlertTooltipVisibilityWithDelay()
}
