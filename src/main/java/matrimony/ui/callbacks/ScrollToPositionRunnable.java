/*
 * Runnable that scrolls so the item at position sits half the list's width from the start edge,
 * then posts a RecyclerViewTask with the same layout manager, position and list.
 */
package matrimony.ui.callbacks;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tasks.RecyclerViewTask;

public final class ScrollToPositionRunnable implements Runnable {

    public final LinearLayoutManager layoutManager;
    public final int position;
    public final RecyclerView recyclerView;

    public ScrollToPositionRunnable(
            LinearLayoutManager pLayoutManager,
            int pPosition,
            RecyclerView pRecyclerView
    ) {
        this.layoutManager = pLayoutManager;
        this.position = pPosition;
        this.recyclerView = pRecyclerView;
    }

    /**
     * For example, a list 1080 pixels wide gives an offset of 540; integer division drops the half
     * pixel of an odd width.
     */
    @Override
    public final void run() {
        // Scroll to the position, offset by half the list's width
        layoutManager.scrollToPositionWithOffset(position,
                recyclerView.getWidth() / 2);
        // Posted rather than run inline, so the task runs from the list's message queue after run
        // returns.
        recyclerView.post(new RecyclerViewTask(layoutManager, position, 2, recyclerView));
    }
}
