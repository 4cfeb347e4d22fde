package app.ui.delegate

import androidx.recyclerview.widget.RecyclerView

/**
 * One kind of row of a list adapter whose items are [I]: it claims the items it shows (of type
 * [T]), makes their view holders and binds them. A [delegates.DelegateManager] picks the delegate
 * for each position.
 */
abstract class ListItemDelegate<T : I, I, VH : RecyclerView.ViewHolder> {

    abstract fun isForViewType(item: I, items: List<I>): Boolean

    abstract fun onCreateViewHolder(parent: RecyclerView): VH

    abstract fun onBindViewHolder(item: T, holder: VH, payloads: List<Any>)

    // The manager holds delegates of any item type; these pass its untyped items on.
    @Suppress("UNCHECKED_CAST")
    fun claims(item: Any?, items: List<*>): Boolean = isForViewType(item as I, items as List<I>)

    @Suppress("UNCHECKED_CAST")
    fun bind(item: Any?, holder: RecyclerView.ViewHolder, payloads: List<Any>) =
        onBindViewHolder(item as T, holder as VH, payloads)
}
