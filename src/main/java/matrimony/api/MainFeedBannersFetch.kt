package matrimony.api

import app.profile.usecase.CampaignRunner
import app.matrimony.util.MatrimonyUtils

/**
 * Fetches the main feed banners, passing the current location IDs along with
 * the banner request parameters.
 */
internal class MainFeedBannersFetch(
    private val repository: MatrimonyRepository,
    private val bannerRequest: CampaignRunner.Input
) : suspend () -> Any {
    /**
     * Requests the banners for the current location IDs and the values of [bannerRequest].
     */
    override suspend fun invoke(): Any {

        // The stored location id is turned into the city id list the banner request takes.
        val cityIds = listOfNotNull(MatrimonyUtils.getLocationId(repository.context))

        // The last argument is always passed as 1 here.
        return repository.serviceProvider.service.fetchBanners(cityIds, bannerRequest.bannerType, bannerRequest.campaignId, bannerRequest.genderType, bannerRequest.campaignUIVariant, 1)
    }
}
