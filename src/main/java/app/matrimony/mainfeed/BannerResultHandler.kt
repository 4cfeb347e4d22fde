package app.matrimony.mainfeed

import core.AppContextHolder
import app.matrimony.support.CampaignOfferUtils
import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.libraries.common.api.datamodels.banner.BannerResult

/**
 * Handles banner data updates by populating campaign metadata
 * and syncing it into the ViewModel state.
 *
 * Responsibilities:
 * - Injects timestamp and campaign status into each banner image
 * - Updates payment state with received banner data
 * - Starts the campaign timer with the banner timestamp
 * - Sets the unlock-requested flag
 */
class BannerResultHandler(
    private val viewModel: MainFeedViewModel
) : (BannerResult) -> Unit {

    /**
     * Banners are changed before paymentState is updated, so observers see timestamp and campaign
     * status already set.
     */
    override fun invoke(bannerResult: BannerResult) {
        // Propagate campaign metadata to each banner
        bannerResult.bannerImages?.forEach { banner ->
            banner.timestamp = bannerResult.timestamp
            banner.isCampaignActive = bannerResult.isCampaignActive
        }

        // Update state with banner data (atomic update)
        viewModel.paymentState.update {
            // A null bannerImages replaces the state with an empty list instead of keeping the
            // previous banners.
            bannerResult.bannerImages ?: emptyList()
        }

        // Start campaign timer
        CampaignOfferUtils.startCampaignTimer(
            AppContextHolder.application,
            bannerResult.timestamp,
            false
        )

        // Mark unlock as requested
        viewModel.unlockRequested = true
    }
}
