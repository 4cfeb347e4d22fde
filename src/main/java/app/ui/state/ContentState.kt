/*
 * Shows one of four slots from the load state of items remembered from the flow: shimmer while
 * loading, or error on failure, but only when no items exist yet; otherwise the empty state or
 * content.
 */
package app.ui.state

import androidx.compose.runtime.Composable
import app.data.LoadResult
import app.data.LoadState
import kotlinx.coroutines.flow.Flow

@Composable
public fun <T> DataFlowContent(
  flowOfData: Flow<LoadResult<T>>,
  content: @Composable LazyItemsState<T>.() -> Unit,
  shimmer: @Composable () -> Unit,
  emptyState: @Composable () -> Unit,
  errorItem: @Composable () -> Unit,
) {
  val lazyItemsState = rememberLazyItems(flowOfData)
  if(lazyItemsState.loadResult.state is LoadState.Loading && lazyItemsState.getItems().isEmpty()) {
    shimmer()
  }
  else if(lazyItemsState.loadResult.state is LoadState.Error && lazyItemsState.getItems().isEmpty()) {
    errorItem()
  }
  else if(isEmptyState(lazyItemsState)) {
    emptyState()
  }
  else {
    // The state is the receiver, so content can read its items directly.
    content(lazyItemsState)
  }
}
