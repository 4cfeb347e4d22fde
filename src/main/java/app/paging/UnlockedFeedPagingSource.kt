package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import matrimony.api.MatrimonyService
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * Paging source that loads the unlocked profiles page by page from the network.
 *
 * @param apiService Service used for the network requests
 */
class UnlockedFeedPagingSource(
    private val pageSize: Int,
    private val apiService: MatrimonyService?
) : PagingSource<Int, MatrimonyProfile>() {

    override fun getRefreshKey(state: PagingState<Int, MatrimonyProfile>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MatrimonyProfile> {
        // Pages start at 1, which has no previous key.
        val position = params.key ?: 1
        return try {
            // Make an API request to get the data with pagination
            val response = apiService!!.fetchUnlockedFeed(pageSize, position)

            // Any status other than 200 turns into an error result through the catch.
            if (response.code() != 200) throw Exception(response.message())

            val profileData = response.body()
            // A missing body gives an empty list, so no next key is set and paging stops.
            val profileList = profileData?.profiles ?: emptyList()
            // Every profile from this source is copied with isUnlocked set to true.
            val listWithChunk = profileList.map { it.copy(isUnlocked = true) }

            LoadResult.Page(
                listWithChunk,
                if (position == 1) null else position - 1,
                if (listWithChunk.isNotEmpty()) position + 1 else null
            )
        } catch (throwable: Throwable) {
            LoadResult.Error(throwable)
        }
    }
}
