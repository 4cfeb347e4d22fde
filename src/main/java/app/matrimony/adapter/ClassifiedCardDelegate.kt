/*
 * Supplies the card row for classified items in a RecyclerView list. isForViewType claims only
 * items that are a Classified whose getType() returns 1040. onCreateViewHolder inflates the card
 * and wraps it in a binding and a ClassifiedViewHolder. onBindViewHolder stores the Classified on
 * the holder, loads the first creative's image and registers the holder for clicks on the main
 * layout. A click on that layout is forwarded to the ClassifiedActionListener together with the
 * Classified stored at the last full bind.
 */
package app.matrimony.adapter

import views.ViewFinder
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemClassifiedCardBinding
import app.ui.delegate.ListItemDelegate
import listeners.ClassifiedActionListener
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.classifieds.Classified
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.common.utils.ImageUtils
import app.ui.holder.BaseViewHolder

class ClassifiedCardDelegate(
    val context: Context,
    val listener: ClassifiedActionListener
) : ListItemDelegate<Any, Any, RecyclerView.ViewHolder>() {

    public override fun onCreateViewHolder(recyclerView: RecyclerView): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(recyclerView.context).inflate(2131558597, recyclerView, false)
        // If the image child is missing, this throws with the resource name, so a layout that does
        // not match fails here when the holder is created rather than later during binding.
        val imageView = ViewFinder.findChildViewById(view, 2131362703) as ImageView?
        if (imageView == null) {
            val resourceName = view.resources.getResourceName(2131362703)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The root must itself be the CardView; the same card is passed in two of the binding's
        // three constructor slots.
        val cardView = view as CardView
        return ClassifiedViewHolder(ItemClassifiedCardBinding(cardView, imageView, cardView))
    }

    public override fun isForViewType(
        item: Any,
        items: List<Any>
    ): Boolean {
        // This cast runs before the type check, so any list using this delegate must hold only
        // AdListable items, or it throws ClassCastException.
        val listable = item as AdListable
        return listable is Classified && listable.getType() == 1040
    }

    public override fun onBindViewHolder(
        item: Any,
        viewHolder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val data = item as Classified
        val holder = viewHolder as ClassifiedViewHolder
        // Non-empty payloads mean a partial update; nothing is rebound, so the holder keeps its
        // earlier Classified and image.
        if (payloads.isEmpty()) {
            holder.classified = data
            val creatives = data.getCreatives()
            // Only the first creative is used; a null or empty list, or a null or empty URL, means
            // no image load is requested.
            if (creatives != null && !creatives.isEmpty()) {
                val imageUrl = data.getCreatives()?.get(0)?.getImageUrl()
                if (!imageUrl.isNullOrEmpty()) {
                    ImageUtils.loadImage(
                        context,
                        data.getCreatives()?.get(0)?.getImageUrl(),
                        holder.binding.imageView,
                        2131231657
                    )
                }
            }
            // The holder is registered as the click listener on the main layout.
            holder.binding.layoutMain.setOnClickListener(holder)
        }
    }

    inner class ClassifiedViewHolder(binding: ItemClassifiedCardBinding) :
        BaseViewHolder<Classified>(this@ClassifiedCardDelegate.context, binding.rootView) {
        val binding: ItemClassifiedCardBinding

        /**
         * Stays null until the first bind with empty payloads, so a click before that passes null
         * to the listener.
         */
        var classified: Classified? = null

        init {
            this.binding = binding
        }

        override fun onViewClicked(view: View) {
            val id: Int? = if (null == view) null else Integer.valueOf(view.id)
            // Only clicks on the main layout reach the listener; clicks on other views are
            // ignored.
            if (null != id && id == R.id.layoutMain) {
                listener.onClassifiedClick(this.classified)
            }
        }
    }
}
