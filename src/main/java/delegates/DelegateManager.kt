/*
 * Maps each view type to a ListItemDelegate, so one RecyclerView adapter can hand type lookup,
 * view creation and binding to one handler per row kind. getItemViewType asks the delegates in
 * ascending key order, not in the order they were added, and returns the key of the first one that
 * claims the item. onCreateViewHolder and onBindViewHolder then find the same delegate by that
 * type.
 */
package delegates

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.delegate.ListItemDelegate

/**
 * The row kinds of one list adapter, each under its view type: the first delegate that claims an
 * item gives its view type; items no delegate claims go to [fallbackDelegate].
 */
class DelegateManager<T : List<*>> {
    private val delegates = SparseArray<ListItemDelegate<*, *, *>>()

    @JvmField
    var fallbackDelegate: ListItemDelegate<*, *, *>? = null

    fun addDelegate(viewType: Int, delegate: ListItemDelegate<*, *, *>): DelegateManager<T> {
        // put replaces any delegate already stored under viewType, so registering a type twice
        // keeps only the last delegate.
        delegates.put(viewType, delegate)
        return this
    }

    fun getItemViewType(position: Int, items: T): Int {
        val item = items[position]
        for (i in 0 until delegates.size()) {
            if (delegates.valueAt(i).claims(item, items)) return delegates.keyAt(i)
        }
        // A delegate registered under FALLBACK_VIEW_TYPE would never be reached, because
        // delegateFor sends that type to the fallback.
        if (fallbackDelegate != null) return FALLBACK_VIEW_TYPE
        throw IllegalStateException("No delegate for the item at position $position: $item")
    }

    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        delegateFor(viewType).onCreateViewHolder(parent as RecyclerView)

    fun onBindViewHolder(items: T, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        delegateFor(holder.itemViewType).bind(items[position], holder, payloads)
    }

    private fun delegateFor(viewType: Int): ListItemDelegate<*, *, *> =
        (if (viewType == FALLBACK_VIEW_TYPE) fallbackDelegate else delegates.get(viewType))
            ?: throw IllegalStateException("No delegate for view type $viewType")

    companion object {
        const val FALLBACK_VIEW_TYPE = Int.MAX_VALUE - 1

        @JvmField
        val EMPTY_PAYLOADS: List<Any> = emptyList()
    }
}
