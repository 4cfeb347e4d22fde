package app.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import matrimony.api.MatrimonyService
import lokal.feature.matrimony.datamodels.home.alert.Alert

/**
 * AlertPagingSource handles loading paginated alert data from the API.
 */
class AlertPagingSource(
    private val pageSize: Int,
    private val apiService: MatrimonyService?, // API service for fetching alerts
) : PagingSource<Int, Alert>() {

    /**
     * Determines the page to load when refreshing data.
     */
    override fun getRefreshKey(state: PagingState<Int, Alert>): Int? {
        // With no anchor position the refresh key is null. Otherwise the first value plus one is
        // used, e.g. 3 gives 4, and the second value minus one only when the first is absent.
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    /**
     * Loads a page of alert data from the API.
     */
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Alert> {
        // Pages are numbered from 1, so page 1 gets no previous key.
        val position = params.key ?: 1 // Start from page 1 if key is null
        return try {
            val response = apiService!!.fetchInteractions(pageSize, position) // Call API

            // Any status other than 200 becomes a failed load carrying the response message.
            if (response.code() != 200) throw Exception(response.message()) // Handle API errors

            // A missing body gives an empty page, not a failure.
            val alerts = response.body()?.results ?: emptyList()

            // Return loaded page
            LoadResult.Page(alerts, if (position == 1) null else position - 1, if (alerts.isEmpty()) null else position + 1)
        } catch (throwable: Throwable) {
            LoadResult.Error(throwable)
        }
    }
}
