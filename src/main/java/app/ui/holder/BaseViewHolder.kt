package app.ui.holder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row that is its own click listener: the delegates set it on the row's views, and each
 * click goes to [onViewClicked], which tells the views apart by id.
 */
abstract class BaseViewHolder<T>(context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {

    override fun onClick(v: View) {
        onViewClicked(v)
    }

    abstract fun onViewClicked(v: View)
}
