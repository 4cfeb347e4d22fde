/*
 * Fetches packages from the repository using the caller's gender type and a campaign id and UI
 * variant read from default shared preferences. When a successful response carries packages, it
 * may overwrite the package screen's auto-shown counter and then starts the campaign timer from
 * the response timestamp. The response is returned unchanged either way.
 */
package app.profile.usecase

import android.preference.PreferenceManager
import app.matrimony.support.CampaignOfferUtils
import base.BaseRunner
import com.lokal.network.models.NetworkResponse
import core.AppContextHolder
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.utils.PrefsCounter
import matrimony.api.MatrimonyRepository
import model.Gender

class GetPackagesUseCase(
    val repository: MatrimonyRepository,
) : BaseRunner<GetPackagesUseCase.Input, NetworkResponse<PackageCampaign>>() {

    override suspend fun execute(input: Input): NetworkResponse<PackageCampaign> {
        return process(input)
    }

    data class Input(
        val gender: Gender = Gender.NEUTRAL
    )

    suspend fun process(
        input: Input
    ): NetworkResponse<PackageCampaign> {

        /**
         * If the application context is null, both preference reads fall back to their defaults:
         * campaign id 1 and UI variant 3.
         */
        val context = AppContextHolder.application
        val campaignId = context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
        }?.getInt("campaign_id", 1) ?: 1

        val campaignUIVariant = context?.let {
            PreferenceManager.getDefaultSharedPreferences(it)
        }?.getInt("campaign_ui_variant_new", 3) ?: 3

        val result = repository.getPackages(
            campaignId,
            input.gender.genderType,
            campaignUIVariant,
        )

        if (result is NetworkResponse.Success) {

            val data = result.data

            if (!data.packages.isNullOrEmpty()) {

                // The counter is overwritten unless the campaign is active and has an id other
                // than 1. For example, campaignActive true with id 5 skips it, while id 1 or a
                // null id writes it.
                if (!(data.campaignActive == true && data.id != null && data.id != 1)) {
                    // Set the auto-shown count to the configured maximum
                    AppContextHolder.application?.let {
                        val autoShowMax = PrefsCounter.getInt(it, -1, "auto_show_package_screen_max_count")
                        PrefsCounter.putInt(it, autoShowMax, "package_screen_auto_shown_count")
                    }
                }

                // Runs for any non-empty package list, whether or not the counter was written.
                CampaignOfferUtils.startCampaignTimer(
                    AppContextHolder.application,
                    data.timeStamp,
                    false,
                )
            }
        }

        return result
    }
}
