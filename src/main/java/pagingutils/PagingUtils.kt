package pagingutils

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

/** True once a load has finished, reached the end of the list and brought no items. */
fun LazyPagingItems<*>.isLoadedEmpty(): Boolean =
    loadState.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached && itemCount == 0
