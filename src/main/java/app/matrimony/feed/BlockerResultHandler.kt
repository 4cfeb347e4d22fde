/*
 * Resets feed paging to the first page and clears the adapter's pending state whenever a feed
 * blocker event arrives; any other event, or null, is ignored.
 */
package app.matrimony.feed

import common.FeedEvent
import events.ViewEvent

internal class BlockerResultHandler(private val fragment: MatrimonyFeedFragment) : Function1<ViewEvent?, Unit> {

    override fun invoke(event: ViewEvent?) {
        if (event is FeedEvent.Blocker) {
            // Restart paging from the first page
            val scrollState = fragment.scrollState
            scrollState?.nextPage = 1
            scrollState?.lastPage = Int.MAX_VALUE
            fragment.getFeedAdapter()?.clearPending()
        }
    }
}
