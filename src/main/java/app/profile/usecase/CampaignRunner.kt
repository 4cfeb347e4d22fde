/*
 * Wraps the campaign inputs in a MainFeedBannersFetch and runs it through the repository's
 * apiCaller, returning the untyped result.
 */
package app.profile.usecase

import base.BaseRunner
import matrimony.api.MainFeedBannersFetch
import matrimony.api.MatrimonyRepository

class CampaignRunner(
    val repository: MatrimonyRepository,
) : BaseRunner<CampaignRunner.Input, Any?>() {

    /**
     * The primary constructor is private, so callers can only build an Input through the
     * three-argument constructor below.
     */
    data class Input private constructor(
        val campaignId: Int,
        val genderType: Int,
        val bannerType: Int,
        val campaignUIVariant: Int,
    ) {
        // The banner type is always 1
        constructor(campaignId: Int, genderType: Int, campaignUIVariant: Int) :
            this(campaignId, genderType, 1, campaignUIVariant)
    }

    override suspend fun execute(input: Input): Any? {
        val rawInput = MainFeedBannersFetch(repository, input)
        return repository.apiCaller.call(rawInput)
    }
}
