/*
 * Fetches one page of matrimony profiles, choosing the filtered or plain endpoint, and wraps the
 * outcome in a Result. Location, native state id and stored counts are read from the Context on
 * each call and sent along, and the results become ProfilesData with any restriction code and
 * reason.
 */
package Jd

import android.content.Context
import app.matrimony.api.FeedApi
import app.matrimony.data.ProfilesData
import app.matrimony.repository.FeedRepository
import app.matrimony.util.MatrimonyUtils
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.libraries.common.utils.PrefsCounter

class FeedRepositoryImpl(
    private val context: Context,
    private val api: FeedApi
) : FeedRepository {
    override suspend fun getProfiles(
        page: Int,
        filterState: MatrimonySelectedFiltersData?,
    ): Result<ProfilesData?> {
        return try {
            // A non-null filter with no selected groups counts as unfiltered, so that request goes
            // to fetchProfiles.
            val isFiltered = filterState != null &&
                (filterState.selectedFilterGroups.isNotEmpty())
            val locationId = MatrimonyUtils.getLocationId(context)
            val stateId = MatrimonyUtils.getNativeStateId(context).toString()
            val counts = PrefsCounter.getCounts(context) ?: emptyMap()
            val response = if (isFiltered) {
                api.fetchFilteredProfiles(page, locationId, stateId, counts, filterState.selectedFilterGroups)
            } else {
                api.fetchProfiles(page, locationId, stateId, counts)
            }
            // Missing response data gives a success holding null, not a failure.
            Result.success(
                response.data?.let {
                    ProfilesData(
                        profiles = it.results?.map { dto -> toDomainCampaign(dto) } ?: emptyList(),
                        restrictionCode = it.restrictionCode,
                        restrictionReason = it.restrictionReason
                    )
                }
            )
        } catch (e: Exception) {
            // Any exception from the reads or the call becomes a failure instead of propagating.
            Result.failure(e)
        }
    }
}
