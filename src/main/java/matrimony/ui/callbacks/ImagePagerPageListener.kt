/*
 * Pager listener that writes a position label into the content view, built from a string resource
 * with the position and the slide count. Position 0 and positions past the slide count leave it
 * unchanged.
 */
package matrimony.ui.callbacks

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity

class ImagePagerPageListener(
    private val activity: MatrimonyFullScreenImageActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (position <= 0) return

        val c = activity

        val pager = c.getPager()
        val totalItems =
            if (pager.adapter != null) pager.adapter!!.itemCount else 0
        // For example, 5 items give 3, so positions 1 to 3 are labelled. A null adapter gives -2,
        // and no position is labelled.
        val pageCount = totalItems - 2  // real photo slides only

        if (position > pageCount) return

        if (position !in 1..pageCount) {
            c.binding.content.visibility = View.GONE
            return
        }

        c.binding.content.visibility = View.VISIBLE
        val label = c.getString(
            2132019168,
            position,
            pageCount
        )
        (c.binding.content as TextView).text = label
    }
}
