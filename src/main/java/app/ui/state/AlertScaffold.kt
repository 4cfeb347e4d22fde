package app.ui.state

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey

/**
 * The alerts list: one [alertContent] row per loaded item, keyed by [idSelector], and a progress
 * row while the next page loads. When [profilesCheck] reports a limit, nothing more will load,
 * so no progress row is shown.
 */
@Composable
fun <T : Any> AlertScaffold(
    data: LazyPagingItems<T>,
    idSelector: (T) -> Any,
    lazyListState: LazyListState,
    alertContent: @Composable (T) -> Unit,
    profilesCheck: () -> Boolean,
) {
    LazyColumn(modifier = Modifier.fillMaxSize(), state = lazyListState) {
        items(count = data.itemCount, key = data.itemKey(idSelector)) { index ->
            // Reading by index is what asks the pager for the next page near the end.
            data[index]?.let { alertContent(it) }
        }
        if (data.loadState.append is LoadState.Loading && !profilesCheck()) {
            item {
                Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
