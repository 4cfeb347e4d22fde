package app.ui.paging

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

/**
 * A paged list with pull to refresh (the feed and unlocks tabs): one [itemContent] row per
 * loaded item, keyed by [key], and a progress row while the next page loads. Pulling runs
 * [onRefresh]; the indicator shows while the refresh load runs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun <T : Any> LazyItems(
    items: LazyPagingItems<T>,
    key: (T) -> Any,
    state: LazyListState,
    itemContent: @Composable (T) -> Unit,
    onRefresh: () -> Unit,
) {
    PullToRefreshBox(
        isRefreshing = items.loadState.refresh is LoadState.Loading,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize(),
    ) {
        LazyColumn(modifier = Modifier.fillMaxSize(), state = state) {
            items(count = items.itemCount, key = items.itemKey(key)) { index ->
                // Reading by index is what asks the pager for the next page near the end.
                items[index]?.let { itemContent(it) }
            }
            if (items.loadState.append is LoadState.Loading) {
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
}
