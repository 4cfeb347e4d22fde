/*
 * Contract for loading a numbered page of feed profiles with an optional filter state, with
 * success or failure reported through Result.
 */
package app.matrimony.repository

import app.matrimony.data.ProfilesData
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData

/** Pages of the restricted feed's profiles. */
interface FeedRepository {
    suspend fun getProfiles(page: Int, filterState: MatrimonySelectedFiltersData?): Result<ProfilesData?>
}
