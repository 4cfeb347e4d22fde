package fallback

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.delegate.ListItemDelegate

/**
 * Shows an item no other delegate claims as an empty row, so an unknown item never breaks the list.
 */
class FallbackDelegate<T>(private val context: Context) : ListItemDelegate<T, T, RecyclerView.ViewHolder>() {

    override fun isForViewType(item: T, items: List<T>): Boolean = true

    override fun onCreateViewHolder(parent: RecyclerView): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(View(context)) {}

    override fun onBindViewHolder(item: T, holder: RecyclerView.ViewHolder, payloads: List<Any>) {}
}
