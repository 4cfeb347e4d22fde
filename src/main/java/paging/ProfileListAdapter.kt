package paging

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages [items], one fragment each, made by [fragmentFactory] from the item and its position.
 * Set [items], then call [refreshItems]: each refresh makes the pages anew from the new items.
 */
class ProfileListAdapter<T>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragmentFactory: (T, Int) -> Fragment,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var items: List<T> = emptyList()

    // Page ids carry the refresh count, so a page made for an earlier list is not kept for the new one.
    private var refreshes = 0L

    @Suppress("NotifyDataSetChanged")
    fun refreshItems() {
        refreshes++
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = (refreshes shl 32) + position

    override fun containsItem(itemId: Long): Boolean = itemId ushr 32 == refreshes && (itemId and 0xFFFFFFFFL) < items.size

    override fun createFragment(position: Int): Fragment = fragmentFactory(items[position], position)
}
