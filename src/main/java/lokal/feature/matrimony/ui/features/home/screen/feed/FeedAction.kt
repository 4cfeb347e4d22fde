/*
 * Actions the feed view model reacts to: logging a shown profile card's impression, or applying
 * new filters that reload the feed.
 */
package lokal.feature.matrimony.ui.features.home.screen.feed

import app.matrimony.data.MatrimonyProfile
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData

sealed interface FeedAction  {
   data class CardImpression(val position: Int, val profile: MatrimonyProfile) : FeedAction

   data class ApplyFilters(val data: MatrimonySelectedFiltersData) : FeedAction
}
