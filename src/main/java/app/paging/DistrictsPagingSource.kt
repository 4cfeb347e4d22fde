package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import matrimony.api.MatrimonyRepository
import lokal.libraries.common.api.datamodels.locations.LokalLocation

/**
 * DistrictsPagingSource handles loading paginated district data from the API.
 */
class DistrictsPagingSource(
    private val pageSize: Int,
    private val repo: MatrimonyRepository // Repository for fetching districts
) : PagingSource<Int, LokalLocation>() {

    /**
     * Determines the page to load when refreshing data.
     */
    override fun getRefreshKey(state: PagingState<Int, LokalLocation>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    /**
     * Loads a page of district data from the API.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LokalLocation> {
        val currentPage = params.key ?: 1 // Start from page 1 if key is null
        return try {
            // The service is fetched from the holder on every load.
            val response = repo.serviceProvider.service.fetchDistricts(pageSize, currentPage) // Call API

            // No districts means no next key, which stops paging; page 1 has no previous key.
            val districts = response.body()?.lokalLocations.orEmpty()

            // Return loaded page
            LoadResult.Page(
                districts,
                if (currentPage != 1) currentPage - 1 else null,
                if (districts.isNotEmpty()) currentPage + 1 else null
            )
        } catch (exception: Exception) {
            // Only Exception is caught, so an Error thrown during the load propagates instead of
            // becoming an error result.
            LoadResult.Error(exception)
        }
    }
}
