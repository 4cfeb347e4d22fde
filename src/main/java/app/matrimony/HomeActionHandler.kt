/*
 * Routes each home action result to the view model that owns its data. Main-feed results reload or
 * patch the feed's paging data, unlock results mark a profile unlocked, and alert refreshes
 * restart the alert load. Results of other types, or subtypes without a branch here, are ignored.
 */
package app.matrimony

import androidx.lifecycle.viewModelScope
import androidx.paging.filter
import androidx.paging.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.home.event.result.AlertActionResult
import lokal.feature.matrimony.datamodels.home.event.result.HomeActionResult
import lokal.feature.matrimony.datamodels.home.event.result.MainFeedActionResult
import lokal.feature.matrimony.datamodels.home.event.result.UnlocksActionResult
import lokal.feature.matrimony.feed.HomeActivity

internal class HomeActionHandler(private val receiver: HomeActivity) : Function1<HomeActionResult, Unit> {
    override fun invoke(action: HomeActionResult) {
        if (action is MainFeedActionResult) {
            val model = receiver.mainFeedViewModel
            if (action is MainFeedActionResult.Reload) {
                // isInitialLoad is cleared before loadFeed runs, so that call sees this as a
                // non-initial load.
                model.isInitialLoad = false
                model.loadFeed(action.params)
            } else if (action is MainFeedActionResult.ProfileRemoved) {
                val id = action.profile.id
                // Replaces the paging data with a filtered copy; every item with the removed id is
                // dropped, duplicates included.
                model.profiles.update { pagingData -> pagingData.filter { it.id != id } }
            } else if (action is MainFeedActionResult.ProfileUpdated) {
                model.profiles.update { pagingData ->
                    val profile = action.profile
                    // Swaps in the new profile object for each item with a matching id; fields are
                    // not merged.
                    pagingData.map { if (it.id == profile.id) profile else it }
                }
            }
        } else if (action is UnlocksActionResult) {
            val model = receiver.unlocksViewModel
            if (action is UnlocksActionResult.ProfileUnlocked) {
                val id = action.profile.id
                // Only isUnlocked changes; copy keeps every other field of the matching items.
                model.unlockedProfiles.update { pagingData ->
                    pagingData.map { if (it.id == id) it.copy(isUnlocked = true) else it }
                }
            }
        } else if (action is AlertActionResult) {
            val model = receiver.alertViewModel
            if (action is AlertActionResult.Refresh) {
                // Restart any running alert load
                model.alertsJob?.cancel()
                model.alertsJob = model.viewModelScope.launch { model.loadAlerts() }
            }
        }
    }
}
