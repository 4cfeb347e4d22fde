/*
 * Runs after a profile unlock succeeds. It logs a contact_unlocked tap with the profile's
 * analytics bundle and records a data-munch unlock event at the card's index. It then swaps the
 * profile in the paged feed for the unlocked copy from the status and emits an effect carrying the
 * unlocks left. The feed update reads the view model's current PagingData, maps it through
 * UnlockProfileContinuation and writes the result back.
 */
package app.matrimony.mainfeed

import app.analytics3.Analytics
import androidx.paging.map
import effects.FeedEffect
import app.home.events.AnalyticsEventBuilder
import filters.FilterDataStore
import lokal.feature.matrimony.datamodels.datamunch.DataMunchEventType
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import app.matrimony.support.MatrimonyProfileUtils

internal class UnlockTapHandler(
    private val profile: MatrimonyProfile,
    private val viewModel: MainFeedViewModel,
    private val index: Int,
) : Function1<MatrimonyStatus, Unit> {

    override fun invoke(status: MatrimonyStatus) {
        val type: EventType = EventType.Tap
        val bundle = AnalyticsEventBuilder().apply {
            addBundle(MatrimonyProfileUtils.toProfileBundle(profile))
            // The value is the string true or false when filter groups exist, and null when the
            // filter data or its groups are null.
            put(
                "is_filtered_feed",
                FilterDataStore.FilterDataHolder.filterData?.groups?.isNotEmpty()?.toString(),
            )
            put("unlocks_left", status.unlocksLeft.toString())
        }.bundle
        when (type) {
            EventType.ScreenView -> Analytics.logScreenView("contact_unlocked", "home_screen", bundle, "home_tab")
            EventType.Tap -> Analytics.logTap("contact_unlocked", "home_screen", bundle, "home_tab")
            EventType.Impression -> Analytics.logEvent("contact_unlocked", "impression", "home_screen", "home_tab", bundle)
            else -> {}
        }

        val profileId = profile.id
        viewModel.logDataMunchEvent(profileId, index, DataMunchEventType.PROFILE_UNLOCKED)

        // Swap the unlocked profile into the paged feed
        val unlocker = UnlockProfileContinuation(profile, status)
        val currentState = viewModel.feedState.value
        // PagingData.map is lazy: each item is transformed as pages are collected, and only the
        // item whose id matches is replaced.
        val updatedState = currentState.map { unlocker.invoke(it) }
        viewModel.feedState.value = updatedState

        val effect = FeedEffect.ProfileEffect.UnlockPlaceholder(status.unlocksLeft)
        viewModel.mutableEffects.tryEmit(effect)
    }
}
