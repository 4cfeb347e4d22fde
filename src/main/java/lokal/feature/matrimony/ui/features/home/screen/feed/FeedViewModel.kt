/*
 * Serves a paged feed of matrimony profiles and turns feed actions into analytics events or filter
 * reloads. Paging asks the factory for a new MatrimonyProfilePagingSource each time the data is
 * invalidated. Every new source reads the use case's current repository and filters, and is stored
 * back as the use case's pagingRefresher. ApplyFilters therefore writes the filters first and then
 * invalidates that stored source, so the next source loads with the new filters. CardImpression
 * merges the screen's default event params with fields of the shown profile and logs them through
 * Analytics.
 */
package lokal.feature.matrimony.ui.features.home.screen.feed

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.analytics2.BaseViewModel
import app.analytics2.EventLogger
import app.analytics3.Analytics
import Jd.MatrimonyProfilePagingSource
import usecase.FeedUseCase
import app.matrimony.repository.PackagesRepository
import app.feed.FeedState
import app.feed.getPackages
import app.matrimony.data.MatrimonyProfile
import app.matrimony.support.putAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class FeedViewModel(
    val profileRepository: PackagesRepository,
    private val feedProfilesPagerUseCase: FeedUseCase
) : BaseViewModel<FeedState, FeedAction>(){

    val eventProperties = EventLogger()

    override fun initialState(): FeedState = FeedState()

    /**
     * The also-block replaces pagingRefresher with each newly created source, so invalidate always
     * reaches the source currently loading rather than a stale one.
     */
    private val pager = Pager(
        config = PagingConfig(pageSize = Constants.HOME_PAGING_SIZE, initialLoadSize = Constants.HOME_PAGING_SIZE),
        pagingSourceFactory = { MatrimonyProfilePagingSource(feedProfilesPagerUseCase.repository, feedProfilesPagerUseCase.filters).also { feedProfilesPagerUseCase.pagingRefresher = it } }
    )

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a collector that re-subscribes gets the
     * cached pages instead of starting a fresh load.
     */
    val feedState: Flow<PagingData<MatrimonyProfile>> = pager.flow.cachedIn(viewModelScope)

    init {
        // Default properties attached to every event logged from this screen
        eventProperties.defaultParams = eventProperties.defaultParams.toMutableMap().apply {
            this["label"] = "home_tab"
        }
        // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
        viewModelScope.launch { getPackages() }
    }

    fun handleAction(action: FeedAction) {
        when (action) {
            is FeedAction.CardImpression -> {
                // The defaults are copied, so per-card keys never leak into defaultParams for
                // later events.
                val params: Map<String, Any?> = eventProperties.defaultParams.toMutableMap().apply {
                    this["position"] = action.position
                    this["profile_id"] = action.profile.id
                    // A null isVerifiedByCall is logged as 0, the same as false.
                    this["is_verified"] = if (action.profile.isVerifiedByCall == true) 1 else 0
                    this["profile_gender"] = if (action.profile.hasPendingStatus()) "Female" else "Male"
                    this["profile_caste"] = action.profile.profileData?.caste?.valueTitle
                    this["profile_job_type"] = action.profile.profileData?.jobType?.valueTitle
                    this["profile_qualification"] = action.profile.profileData?.qualification?.valueTitle
                    this["profile_salary"] = action.profile.profileData?.salary?.valueTitle
                    this["is_filtered_feed"] = false
                }
                val bundle = Bundle()
                bundle.putAll(params)
                Analytics.logEvent(
                    eventName = "card_impression",
                    category = "impression",
                    screenName = "home_screen",
                    label = params["label"] as? String,
                    extrasBundle = bundle)
            }

            is FeedAction.ApplyFilters -> {
                // Order matters: the filters must be set before invalidate, because the
                // replacement source reads them when it is created.
                feedProfilesPagerUseCase.filters = action.data
                // If no source has been created yet, this does nothing, and the first load still
                // picks up the filters set above.
                feedProfilesPagerUseCase.pagingRefresher?.invalidate()
            }
        }
    }

    /**
     * Held in the companion object, so the flag is shared by every FeedViewModel instance in the
     * process.
     */
    companion object {
        // Set once the self profile is cached, so the feed knows the stored fields are current.
        var profileCacheStale = true
    }
}
