/*
 * Lists selectable options as radio rows, each with an image and a title, and keeps a single
 * selection. Binding records the position of an option whose selected flag is true in
 * selectedPosition and draws checked rows in bold. A tap on the row or on the radio button calls
 * updateSelection, which clears the old option's flag, sets the tapped one and refreshes both
 * rows; onOptionSelected then gets the tapped option. The selected flags live on the
 * SelectionOption objects themselves, so the caller's list reflects the current choice.
 */
package app.matrimony.ads

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioItemBinding2 as RadioItemBinding
import app.click.ClickListenerWrapper
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.utils.ImageUtils
import lokal.libraries.common.utils.StringUtils
import lokal.libraries.design.views.LokalRadioButton
import model.Gender

class SelectionOptionAdapter(val genderList: List<SelectionOption>,
                             val onOptionSelected: (SelectionOption) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * -1 means no selected row has been bound yet; the value changes only in onBindViewHolder, so
     * after a tap it takes the new position once the refreshed row is bound again.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return genderList.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as SelectionViewHolder
        if (StringUtils.isValidIndex(genderList, position)) {
            val item = genderList[position]
            val selected = item.selected == true
            if (selected) {
                selectedPosition = holder.bindingAdapterPosition
            }
            // Only Gender.MALE picks the male placeholder; null or any other gender gets the
            // female one.
            val placeholder = if (item.gender === Gender.MALE) R.drawable.lokal_matrimony_ic_male_placeholder else R.drawable.lokal_matrimony_ic_female_placeholder

            val binding = holder.binding
            ImageUtils.loadImage(binding.rootLayout.context, item.imageUrl, binding.content as AppCompatImageView, placeholder)
            val textView = binding.titleText as LokalRadioButton
            textView.setText(item.title)
            val clickListener = ClickListenerWrapper(
                    RowClickListener(holder, this, item), 0)
            val rootView = binding.rootLayout

            rootView.setOnClickListener(clickListener)
            // The radio button gets its own listener as well, so tapping it changes the selection
            // the same way a tap elsewhere on the row does.
            textView.setOnClickListener(ClickListenerWrapper(
                    RadioClickListener(holder, this, item), 0))
            rootView.isSelected = item.selected == true

            textView.setChecked(item.selected == true)
            if (textView.isChecked()) {
                textView.setTypeface(textView.typeface, Typeface.BOLD)
            } else {
                textView.setTypeface(textView.typeface, Typeface.NORMAL)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup,
            viewType: Int): RecyclerView.ViewHolder {
        val binding = RadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SelectionViewHolder(binding)
    }

    inner class SelectionViewHolder(val binding: RadioItemBinding) : RecyclerView.ViewHolder(binding.rootLayout) {
        fun updateSelection() {
            val position = bindingAdapterPosition
            if (!StringUtils.isValidIndex(genderList, position)) {
                return
            }
            // Tapping the row that is already selected changes nothing here, although the listener
            // still passes the option to onOptionSelected.
            if (position != selectedPosition) {
                if (StringUtils.isValidIndex(genderList, selectedPosition)) {
                    genderList[selectedPosition].selected = false
                    this@SelectionOptionAdapter.notifyItemChanged(selectedPosition)
                }
                if (StringUtils.isValidIndex(genderList, position)) {
                    genderList[position].selected = true
                    this@SelectionOptionAdapter.notifyItemChanged(position)
                }
            }
        }
    }
}
