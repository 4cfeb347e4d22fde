package app.matrimony.feed

import common.FeedEvent
import common.ViewEvent

/**
 * A blocker event restarts paging from page one, and any other event is ignored.
 */
internal class BlockerResultHandler(private val fragment: MatrimonyProfileFragment) : Function1<ViewEvent?, Unit> {

    override fun invoke(event: ViewEvent?) {
        if (event is FeedEvent.Blocker) {
            // Restart paging from the first page
            val scrollState = fragment.scrollState
            scrollState?.currentPage = 1
            scrollState?.totalPages = Int.MAX_VALUE
            fragment.currentAdapter()?.clearPending()
        }
    }
}
