package decorations

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import lokal.libraries.common.utils.DimensionUtils

/**
 * Even spacing around the tiles of a photo grid (4dp on each side of a tile).
 */
class GridSpacingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val spacing = DimensionUtils.dpToPx(4f, context).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(spacing, spacing, spacing, spacing)
    }
}
