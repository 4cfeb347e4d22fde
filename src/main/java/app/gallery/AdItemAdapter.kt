/*
 * Delegate that claims feed items whose type code is 997 and shows each one as an inflated row
 * wrapped in an AdViewHolder. isForViewType picks the items. onCreateViewHolder builds a
 * LabelBinding from three required child views. onBindViewHolder fills only the label, using the
 * item title or a string resource when the title is null.
 */
package app.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LabelBinding
import app.ui.holder.BaseViewHolder
import views.ViewFinder
import lokal.libraries.common.api.datamodels.interfaces.AdListable
import lokal.libraries.design.views.LokalButton
import app.ui.delegate.ListItemDelegate
import lokal.feature.matrimony.R

class AdItemAdapter(
    val context: Context
) : ListItemDelegate<Any, Any, RecyclerView.ViewHolder>() {

    override fun isForViewType(
        listable: Any,
        value: List<Any>
    ): Boolean {
        // The cast is unchecked, so an item that is not an AdListable makes this throw
        // ClassCastException instead of returning false.
        return (listable as AdListable).getType() == 997
    }

    override fun onCreateViewHolder(viewGroup: RecyclerView): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_ads, viewGroup, false)
        // missingId moves forward before each lookup, so the exception below names the first view
        // not found; if the first two lookups succeed and the third fails, it holds the third ID.
        var missingId = 2131362024
        val button = ViewFinder.findChildViewById(view, 2131362024) as LokalButton?
        if (button != null) {
            missingId = 2131363048
            val icon = ViewFinder.findChildViewById(view, 2131363048) as ImageView?
            if (icon != null) {
                missingId = 2131363453
                val label = ViewFinder.findChildViewById(view, 2131363453) as TextView?
                if (label != null) {
                    val binding = LabelBinding(1, button, icon, view as LinearLayout, label)
                    return AdViewHolder(context, binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(item: Any, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val adListable = item as AdListable
        val adViewHolder = holder as AdViewHolder
        // Binds that carry payloads leave the label as it is.
        if (payloads.isEmpty()) {
            val label = adViewHolder.binding.label
            val title = adListable.title
            label.text = title ?: adViewHolder.appContext.getString(R.string.dynamic_feed_ad_footer)
        }
    }

    class AdViewHolder(val appContext: Context, val binding: LabelBinding) :
        BaseViewHolder<AdListable>(appContext, binding.root as LinearLayout) {
        override fun onViewClicked(view: View) {}
    }
}
