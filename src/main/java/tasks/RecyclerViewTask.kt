package tasks

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The second step of scrolling a horizontal list to an item: once the item has been laid out near
 * the middle, it is smooth-scrolled so its centre meets the list's centre. [kind] is the caller's
 * step number (2, after the jump).
 */
class RecyclerViewTask(
    private val layoutManager: LinearLayoutManager,
    private val position: Int,
    private val kind: Int,
    private val recyclerView: RecyclerView,
) : Runnable {
    override fun run() {
        // Still not laid out (the list was detached meanwhile): the jump alone stands.
        val itemView = layoutManager.findViewByPosition(position) ?: return
        recyclerView.smoothScrollBy(itemView.left + itemView.width / 2 - recyclerView.width / 2, 0)
    }
}
