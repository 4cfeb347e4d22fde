/*
 * Fetches the matrimony package campaign for the user's location and state. It sends the campaign
 * id and UI variant read from default shared preferences, along with stored counts. The response
 * data is mapped to PackageCampaign2 and the outcome is wrapped in a Result.
 */
package Jd

import android.content.Context
import android.preference.PreferenceManager
import app.matrimony.api.PackagesApi
import app.matrimony.data.PackageCampaign2
import app.matrimony.repository.PackagesRepository
import app.matrimony.util.MatrimonyUtils
import lokal.libraries.common.utils.PrefsCounter

class PackagesRepositoryImpl(
    private val context: Context,
    private val api: PackagesApi
) : PackagesRepository {
    override suspend fun getMatrimonyPackages(): Result<PackageCampaign2?> {
        return try {
            val locationId = MatrimonyUtils.getLocationId(context)
            val stateId = MatrimonyUtils.getNativeStateId(context).toString()
            // Falls back to 1 for the campaign id and 3 for the UI variant when those keys were
            // never stored.
            val campaignId = context?.let {
                PreferenceManager.getDefaultSharedPreferences(it)?.getInt("campaign_id",
                    1)
            } ?: 1
            val campaignUiVariant = context?.let {
                PreferenceManager.getDefaultSharedPreferences(it)?.getInt("campaign_ui_variant_new",
                    3)
            } ?: 3

            val counts = PrefsCounter.getCounts(context) ?: emptyMap()
            // A null location id throws at the !! below, and the catch turns that into a failure.
            val response =
                api.fetchPackages(
                    locationId!!,
                    stateId,
                    campaignId,
                    1, // MatrimonyPackageListingActivity.PaymentScreenVariant.VIDEO
                    campaignUiVariant,
                    counts,
                )
            Result.success(response.data?.let { toPackageCampaign(it) })
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
