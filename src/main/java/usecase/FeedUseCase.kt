package usecase

import androidx.paging.PagingSource
import app.matrimony.repository.FeedRepository
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData

/**
 * The restricted feed's use case: the view models page profiles through it from [repository].
 */
class FeedUseCase(val repository: FeedRepository) {
    // The filters the next paging source loads with.
    var filters: MatrimonySelectedFiltersData? = null

    // The paging source in use; invalidating it reloads the feed with the current filters.
    var pagingRefresher: PagingSource<*, *>? = null
}
