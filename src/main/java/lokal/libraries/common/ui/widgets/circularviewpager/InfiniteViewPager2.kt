package lokal.libraries.common.ui.widgets.circularviewpager

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * The full-screen image pager's view: a frame holding the [ViewPager2] that pages the images.
 */
class InfiniteViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    val viewPager: ViewPager2 = ViewPager2(context)

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The adapter's items are padded with a copy of the other end at each end: settling on a
        // copy jumps to the item it copies, so paging wraps around.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                val count = viewPager.adapter?.itemCount ?: 0
                if (state != ViewPager2.SCROLL_STATE_IDLE || count < 3) return
                when (viewPager.currentItem) {
                    0 -> viewPager.setCurrentItem(count - 2, false)
                    count - 1 -> viewPager.setCurrentItem(1, false)
                }
            }
        })
    }

    /** Pages [adapter]'s items, starting at the first real one (after the leading copy). */
    fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        viewPager.adapter = adapter
        if ((adapter?.itemCount ?: 0) >= 3) viewPager.setCurrentItem(1, false)
    }
}
