/*
 * Watches a LazyListState and sets hasReachedEnd to true the first time canScrollForward reads
 * true. It never sets it back to false. collect does not return on its own, because snapshotFlow
 * keeps emitting until its coroutine is cancelled.
 */
package app.matrimony.mainfeed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector

class PaginatedEndCollector(
    private val source: LazyListState,
    private val hasReachedEnd: MutableState<Boolean>
) {
    suspend fun collect() {
        snapshotFlow(ItemsSource(source)).collect(TrueSetCollector(hasReachedEnd))
    }

    private class TrueSetCollector<T>(private val hasReachedEnd: MutableState<Boolean>) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            // The unchecked Boolean cast holds because ItemsSource only yields canScrollForward.
            if (!hasReachedEnd.value && value as Boolean) {
                hasReachedEnd.value = true
            }
        }
    }

    private class ItemsSource(private val source: LazyListState) : () -> Any? {
        override fun invoke(): Any? = source.canScrollForward
    }
}
