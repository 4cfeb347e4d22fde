/*
 * Drives the row's automatic paging: a suspend loop bumps a shared page index on a timer and hands
 * each scroll animation to a separate coroutine.
 */
package feed.alerts.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.home.alert.AlertUnpaidBlockerResponse

/**
 * Advances the row to the next item every 2.5 seconds until the user starts dragging it.
 */
internal suspend fun AutoScrollLoop(
    response: AlertUnpaidBlockerResponse,
    coroutineScope: CoroutineScope,
    isPeeking: MutableState<Boolean>,
    currentPage: MutableIntState,
    listState: LazyListState,
) {
    // A single item has nowhere to move, and an empty list would make the modulo below divide by
    // zero.
    if (response.items.size <= 1 || isPeeking.value) {
        return
    }

    if (isPeeking.value) {
        return
    }

    // The first advance waits a full interval.
    delay(2500)
    while (true) {
        if (!isPeeking.value) {
            // The index wraps around: with 3 items on page 2, (2 + 1) % 3 gives 0, back to the
            // first item.
            val nextPage = (currentPage.intValue + 1) % response.items.size
            currentPage.intValue = nextPage
            // Launched separately so the animation does not hold up the next interval; it reads
            // currentPage when it runs.
            coroutineScope.launch {
                ScrollToNextItem(listState, currentPage)
            }
        }

        if (isPeeking.value) {
            break
        }

        delay(2500)
    }
}
