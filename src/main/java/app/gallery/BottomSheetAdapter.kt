/*
 * Shows a fixed list of BottomSheetOptionItem rows, each with an icon and a title, and wires a row
 * click only when the item has an option. onCreateViewHolder inflates the row and checks that both
 * child views exist. onBindViewHolder resets every field, so a recycled row never keeps the
 * previous item's icon, text or listener. The holder carries the context used for the drawable
 * lookup and the OnOptionCheckedListener, and it is handed to the click wrapper together with the
 * option.
 */
package app.gallery

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.actions.ItemClickLambda
import app.ui.items.BottomSheetItemBinding
import app.click.ClickListenerWrapper
import androidx.core.content.ContextCompat
import lokal.feature.matrimony.R
import views.ViewFinder
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem

class BottomSheetAdapter(
    val context: Context,
    val items: List<BottomSheetOptionItem>,
    val listener: OnOptionCheckedListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val inflate = layoutInflater.inflate(R.layout.bottom_sheet_item, parent, false)
        val linearLayout = inflate as LinearLayoutCompat
        // missingId tracks the lookup in progress, so the exception names R.id.icon when the icon
        // is absent and R.id.title when only the title is absent.
        var missingId = R.id.icon
        val icon = ViewFinder.findChildViewById<AppCompatImageView>(inflate, R.id.icon)
        if (icon != null) {
            missingId = R.id.title
            val title = ViewFinder.findChildViewById<AppCompatTextView>(inflate, R.id.title)
            if (title != null) {
                // The inflated LinearLayoutCompat fills both of the first two slots; the holder
                // uses binding.root as its view, and the bind step sets its listener on
                // binding.clickTarget.
                val binding = BottomSheetItemBinding(
                    linearLayout,
                    linearLayout, icon, title
                )
                return BottomSheetViewHolder(binding, context, listener)
            }
        }
        val nonexistentResourceName = inflate.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + nonexistentResourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BottomSheetViewHolder
        val item = items[position]
        val binding = viewHolder.binding
        val icon = item.iconRes
        // A null iconRes clears whatever drawable the recycled view already shows.
        if (icon != null) {
            // iconRes is converted with toInt() before the drawable lookup, and the lookup uses
            // the holder's context rather than the parent's.
            binding.icon.setImageDrawable(ContextCompat.getDrawable(viewHolder.context, icon.toInt()))
        } else {
            binding.icon.setImageDrawable(null)
        }
        val title = item.title
        // A null title clears the recycled view's text.
        if (title != null) {
            binding.title.setText(title)
        } else {
            binding.title.text = null
        }
        val option = item.option
        // Rows without an option have their click listener cleared, so a recycled row drops the
        // listener set at its earlier bind.
        if (option != null) {
            binding.clickTarget.setOnClickListener(ClickListenerWrapper(ItemClickLambda(1, viewHolder, option, item), 0))
        } else {
            binding.clickTarget.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class BottomSheetViewHolder(
        val binding: BottomSheetItemBinding,
        val context: Context,
        val listener: OnOptionCheckedListener
    ) : RecyclerView.ViewHolder(binding.root)
}
