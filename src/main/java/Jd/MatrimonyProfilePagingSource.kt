/*
 * Adapts FeedRepository to Paging 3, using 1-based page numbers as keys and the filters fixed at
 * construction for every load. A restriction code in a response is surfaced as a
 * RestrictionException error rather than as a page.
 */
package Jd

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.matrimony.data.MatrimonyProfile
import app.matrimony.repository.FeedRepository
import lokal.feature.matrimony.data.repository.RestrictionException
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData

class MatrimonyProfilePagingSource(
    private val repository: FeedRepository,
    private val filters: MatrimonySelectedFiltersData?,
) :
    PagingSource<Int, MatrimonyProfile>() {

    override fun getRefreshKey(state: PagingState<Int, MatrimonyProfile>): Int? {
        // Recovers the page holding the anchor: prevKey 2 gives 3, or on the first page (prevKey
        // null) nextKey 2 gives 1.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MatrimonyProfile> {
        // The initial load has no key, so it starts at page 1.
        val page = params.key ?: 1

        val result = repository.getProfiles(page = page, filters)

        // Both a failed Result and a success holding null fall through to a bare Error at the end.
        return result.getOrNull()?.let { feedResponse ->
            val prevKey = if (page > 1) page - 1 else null
            // An empty page ends forward paging.
            val nextKey = if (feedResponse.profiles.isNotEmpty()) page + 1 else null

            // A restriction code wins over any profiles in the same response, which are dropped.
            feedResponse.restrictionCode?.let {
                // Return an error with the restriction code and reason
                LoadResult.Error(
                    RestrictionException(
                        code = it,
                        reason = feedResponse.restrictionReason // Pass the reason too
                    )
                )
            } ?: LoadResult.Page(
                data = feedResponse.profiles,
                prevKey = prevKey,
                nextKey = nextKey
            )
        } ?: LoadResult.Error(Exception())
    }
}
