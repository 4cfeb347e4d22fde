/*
 * Loads pages of feed profiles over the network, choosing a filtered call when filters have at
 * least one selected group and the plain feed call otherwise. Each load first reads location and
 * state ids and stored counts through the application context, then interprets the raw response
 * body by status code. Status 200 is parsed into profiles, 202 becomes an exception carrying a
 * restriction code, and any other status fails. Every failure is returned as LoadResult.Error, and
 * keys are 1-based page numbers.
 */
package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import matrimony.api.MatrimonyService
import com.google.gson.Gson
import core.AppContextHolder
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.datamodels.home.feed.MainFeedLimitException
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.PrefsCounter
import app.restriction.FeedLimitResponse
import retrofit2.HttpException
import app.matrimony.util.MatrimonyUtils

/**
 * MainFeedPagingSource: A Paging source for loading profiles in the main feed.
 * Handles unfiltered and filtered feeds, including restrictions based on user limits.
 */
class MainFeedPagingSource(
    private val filters: MatrimonySelectedFiltersData?,
    private val apiService: MatrimonyService?,
    private val gson: Gson
) : PagingSource<Int, MatrimonyProfile>() {

    /**
     * Determines the refresh key for pagination after data invalidation.
     */
    override fun getRefreshKey(state: PagingState<Int, MatrimonyProfile>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Derives the anchor's own page: a prevKey of 2 gives page 3, and on page 1 (no
            // prevKey) with nextKey 2 it gives 2 - 1 = 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    /**
     * Loads data for a given page, handling filters, pagination, and restrictions.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MatrimonyProfile> {
        val position = params.key ?: 1

        val context = AppContextHolder.application
        val userLocationId = MatrimonyUtils.getLocationId(context)
        val userStateId = MatrimonyUtils.getNativeStateId(context).toString()
        // From here on params is this counts map, which shadows the LoadParams argument, and a
        // null result becomes an empty map.
        val params: Map<String, String> = PrefsCounter.getCounts(context) ?: emptyMap()

        return try {
            // Fetch data from API
            val response = if (filters != null && filters.selectedFilterGroups.isNotEmpty()) {
                // Only the filtered call sends the counts map.
                apiService!!.applyFeedFilters(position, userLocationId, userStateId, filters.selectedFilterGroups, params)
            } else {
                apiService!!.fetchFeed(position, userLocationId, userStateId)
            }

            // Assigned only in the 200 branch, which is definitely assigned because every other
            // branch throws.
            val profileData: MatrimonyProfileListData?

            // Handle response codes
            when (response.code()) {
                200 -> {
                    // Success: parse the profiles
                    profileData = response.body()?.charStream()?.use { reader ->
                        gson.fromJson(reader, MatrimonyProfileListData::class.java)
                    }
                }
                // A null body or a null code falls back to HttpException, so only a readable code
                // yields MainFeedLimitException.
                202 -> {
                    // User restriction: Parse reason and throw exception
                    val restrictionCode = response.body()?.charStream()?.use { reader ->
                        Gson().fromJson(reader, FeedLimitResponse::class.java).restrictionCode
                    }

                    if (restrictionCode != null) {
                        throw MainFeedLimitException(restrictionCode)
                    } else {
                        throw HttpException(response)
                    }
                }
                else -> throw Exception(response.message())
            }

            // A missing body gives an empty page, and an empty page sets nextKey to null, which
            // ends forward paging.
            val remoteList = profileData?.profiles.orEmpty()

            // Return paginated result with next and previous keys
            LoadResult.Page(
                remoteList,
                if (position != 1) position - 1 else null,
                if (remoteList.isNotEmpty()) position + 1 else null
            )
        } catch (throwable: Throwable) {
            LoadResult.Error(throwable)
        }
    }
}
