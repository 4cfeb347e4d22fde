package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import lokal.libraries.common.api.datamodels.locations.LokalLocation
import matrimony.api.MatrimonyRepository

class LocationPagingSource(
    private val repo: MatrimonyRepository
) : PagingSource<Int, LokalLocation>() {

    override fun getRefreshKey(state: PagingState<Int, LokalLocation>): Int? {
        // Try to find the page key of the closest page to anchorPosition
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition)
        // Example: a page with prevKey 2 refreshes from 3. nextKey is always null here, so page 1
        // gives null and refresh starts again at page 1.
        return anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, LokalLocation> {
        return try {
            // A null key means the first load, which starts at page 1.
            val page = params.key ?: 1
            val response = repo.serviceProvider.service.getLocations(page)
            // A missing body gives an empty page instead of an error.
            val locations = response.body()?.lokalLocations ?: emptyList()
            // The whole list comes in one response, so there is never a next page
            LoadResult.Page(
                data = locations,
                prevKey = if (page == 1) null else page - 1,
                nextKey = null
            )
        } catch (e: Exception) {
            // Any failure becomes an error result rather than a thrown exception.
            LoadResult.Error(e)
        }
    }
}
