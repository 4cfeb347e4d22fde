package app.ui.paging

import androidx.compose.runtime.Composable
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow

/**
 * Shows a paged list by the state of its first load: [loadingContent] while it runs,
 * [errorContent] (given the items, to retry) when it fails, [emptyContent] when it ends with no items, else
 * [placeholderContent] with the collected items (the unlocks and alerts tabs).
 */
@Composable
fun <T : Any> DataFlowContent(
    data: Flow<PagingData<T>>,
    placeholderContent: @Composable (LazyPagingItems<T>) -> Unit,
    loadingContent: @Composable () -> Unit,
    emptyContent: @Composable () -> Unit,
    errorContent: @Composable (LazyPagingItems<T>) -> Unit,
) {
    val items = data.collectAsLazyPagingItems()
    when {
        items.loadState.refresh is LoadState.Loading && items.itemCount == 0 -> loadingContent()
        items.loadState.refresh is LoadState.Error && items.itemCount == 0 -> errorContent(items)
        items.itemCount == 0 -> emptyContent()
        else -> placeholderContent(items)
    }
}
