package listeners

import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll listener of a paged list: calls [onEndReached] each time the list is scrolled down to
 * its end, so the caller can load the next page.
 */
class ListItemTouchHelper(private val onEndReached: () -> Unit) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Only downward scrolls that can go no further count.
        if (dy > 0 && !recyclerView.canScrollVertically(1)) onEndReached()
    }
}
