/*
 * Retrofit declaration of one GET call that fetches a packages campaign.
 */
package app.matrimony.api

import app.matrimony.dto.PackageCampaignDto
import lokal.libraries.common.api.datamodels.ResponseWrapper
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The packages campaign for the user's location. */
interface PackagesApi {
    /**
     * The campaign is chosen by location, state, campaign id, package type and UI variant, and
     * each entry of counts is added as a further query parameter.
     */
    @GET("matrimony/packages/")
    suspend fun fetchPackages(
        @Query("location_id") locationId: String,
        @Query("state_id") stateId: String,
        @Query("campaign_id") campaignId: Int,
        @Query("package_type") packageType: Int,
        @Query("ui_variant") campaignUiVariant: Int,
        @QueryMap counts: Map<String, String>,
    ): ResponseWrapper<PackageCampaignDto>
}
