package matrimony.api

import com.google.gson.Gson
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import app.paging.MainFeedPagingSource

/**
 * Factory that creates a fresh [MainFeedPagingSource] each time it is invoked.
 *
 * @property filters    Filter criteria forwarded to each paging source instance.
 * @property repository Repository providing the secondary API service.
 */
internal class FiltersSourceFactory(
    private val filters: MatrimonySelectedFiltersData,
    private val repository: MatrimonyRepository
) : () -> MainFeedPagingSource {

    /**
     * Creates a new [MainFeedPagingSource] with the stored filters, the secondary
     * API service, and a fresh [Gson] instance.
     */
    override fun invoke(): MainFeedPagingSource {
        // A new paging source is built on every call because a paging source cannot be reused once
        // invalidated. All of them share the same filters object.
        return MainFeedPagingSource(filters, repository.serviceProvider.secondary, Gson())
    }

}
