package app.matrimony.mainfeed

import androidx.compose.foundation.lazy.LazyListState

class PagingItemCount(
    private val listState: LazyListState
) : () -> Any {
    /**
     * Returns listState.firstVisibleItemIndex boxed as Any and re-reads it on every call.
     */
    override fun invoke(): Any {
        return listState.firstVisibleItemIndex
    }
}
