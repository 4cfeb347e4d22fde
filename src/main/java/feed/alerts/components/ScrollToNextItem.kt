/*
 * Animates the list to the item whose index currentPage holds at the moment of the call.
 */
package feed.alerts.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState

internal suspend fun ScrollToNextItem(
    listState: LazyListState,
    currentPage: MutableIntState
) {
    listState.animateScrollToItem(index = currentPage.intValue)
}
