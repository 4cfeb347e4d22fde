/*
 * Shows a list of SubLanguage items in a RecyclerView, with each row a card holding an image and a
 * name. Binding reads each item's selected flag to pick the image, the stroke and the text style.
 * It also records the bound position of a selected item in selectedPosition. Clicks go to a
 * SelectionClickListener of type 0, which flips the flags, asks for the old and new rows to be
 * rebound and then calls onSelect.
 */
package app.ui.adapters

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import databinding.CellLanguageBinding
import lokal.libraries.common.api.datamodels.locations.SubLanguage
import lokal.libraries.common.utils.ImageUtils

class LanguageAdapter(
    val languages: List<SubLanguage>,
    val onSelect: (SubLanguage) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last bound position whose item reported itself selected, and NO_POSITION until such an item
     * is bound. The click listener reads it to find the row to clear, and only binding updates it,
     * never the click itself.
     */
    var selectedPosition: Int = RecyclerView.NO_POSITION

    inner class LanguageViewHolder(val binding: CellLanguageBinding) : RecyclerView.ViewHolder(binding.root as MaterialCardView)

    override fun getItemCount() = languages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates the row by resource ID and checks each child by hand. If the image view is
        // missing, its ID is reported; if that view exists but the name view is missing, the name
        // view's ID is reported.
        val view = LayoutInflater.from(parent.context).inflate(2131558671, parent, false)
        var missingId = 2131362703
        val imgLanguage = view.findViewById<ImageView>(2131362703)
        if (imgLanguage != null) {
            missingId = 2131363461
            val textLangName = view.findViewById<TextView>(2131363461)
            if (textLangName != null) {
                return LanguageViewHolder(
                    CellLanguageBinding(view as MaterialCardView, imgLanguage, textLangName, 0)
                )
            }
        }
        // Report the first child view that is missing from the inflated layout
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as LanguageViewHolder
        val welroRo = languages[position]

        // A selected row overwrites selectedPosition when it is bound, so after a click the rebind
        // of the newly selected row moves the value there.
        welroRo.isSelected().let {
            if (it) {
                selectedPosition = viewHolder.bindingAdapterPosition
            }
        }

        with(viewHolder.binding) {
            (textLangName as TextView).text = welroRo.getName()

            with(root as MaterialCardView) {
                ImageUtils.loadImage(
                    context,
                    if (welroRo.isSelected()) {
                        welroRo.getSelectedImage()
                    } else {
                        welroRo.getUnSelectedImage()
                    },
                    imgLanguage as ImageView,
                    2131231660
                )

                // Selected and unselected rows differ in stroke colour, text appearance, weight
                // and text colour. Both branches set every one of these, so a recycled card keeps
                // nothing from its previous item.
                if (welroRo.isSelected()) {
                    strokeColor = ContextCompat.getColor(context, 2131100810)

                    (textLangName as TextView).let {
                        it.setTextAppearance(2132083689)
                        it.setTypeface(it.typeface, Typeface.BOLD)
                        it.setTextColor(ContextCompat.getColor(context, 2131100810))
                    }
                } else {
                    strokeColor = ContextCompat.getColor(context, 2131099977)

                    (textLangName as TextView).let {
                        it.setTextAppearance(2132083672)
                        it.setTypeface(it.typeface, Typeface.NORMAL)
                        it.setTextColor(ContextCompat.getColor(context, 2131099712))
                    }
                }

                setOnClickListener(
                    SelectionClickListener(
                        holder = viewHolder,
                        data = this@LanguageAdapter,
                        item = welroRo,
                        type = 0
                    )
                )
            }
        }
    }
}
