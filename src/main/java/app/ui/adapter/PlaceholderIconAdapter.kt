/*
 * Fills a RecyclerView with image cells built in code, one per drawable id in the list, with no
 * XML layout; every cell has the same view type.
 */
package app.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/** Square cells each showing one of [icons] (drawable ids), the photo sheet's sample pictures. */
class PlaceholderIconAdapter(private val icons: List<Int>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The cell is a square a quarter of the display width on each side, taken from the
        // display, not the parent. For example, a display 1080 px wide gives 270 × 270 px cells.
        val size = parent.resources.displayMetrics.widthPixels / 4
        val view = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(size, size)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Cells need no fields of their own, so the holder is anonymous; onBindViewHolder casts
        // itemView back to the ImageView made here.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as ImageView).setImageResource(icons[position])
    }

    override fun getItemCount(): Int = icons.size
}
