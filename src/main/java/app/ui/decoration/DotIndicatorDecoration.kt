package app.ui.decoration

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Page dots drawn over the bottom of a photo pager: one dot of [radius] pixels a page, [spacing]
 * pixels apart (centre to centre), the current page's in [activeColor]. A single page shows none.
 */
class DotIndicatorDecoration(
    private val radius: Int,
    private val spacing: Int,
    @ColorInt private val activeColor: Int,
    @ColorInt private val inactiveColor: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val count = parent.adapter?.itemCount ?: 0
        if (count <= 1) return
        val current = (parent.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
        val startX = (parent.width - (count - 1) * spacing) / 2f
        val y = parent.height - spacing / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) activeColor else inactiveColor
            canvas.drawCircle(startX + i * spacing, y, radius.toFloat(), paint)
        }
    }
}
