package paging

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages [items], one fragment each, made by [fragmentFactory] from the item and its position.
 * Set [items], then call [refreshItems].
 */
class ProfileListAdapter<T>(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragmentFactory: (T, Int) -> Fragment,
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    var items: List<T> = emptyList()

    @Suppress("NotifyDataSetChanged")
    fun refreshItems() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = fragmentFactory(items[position], position)
}
