/*
 * Shows SelectionOption values as radio buttons and records in selectedPosition the adapter
 * position of any row bound with selected set to true. Clicks on each button go to a
 * SearchResultClickAction built with the holder, this adapter and the option. The
 * ProfileRelationFragment passed in is kept as the OnRelationSelectedListener.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.certification.dialog.SearchResultClickAction
import app.ui.binding.RadioItemBinding
import lokal.feature.matrimony.ui.fragment.profile.creation.ProfileRelationFragment
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class RelationAdapter(
    val options: List<SelectionOption>,
    listener: ProfileRelationFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val listener: OnRelationSelectedListener = listener

    /**
     * Stays -1 until a selected row is bound; when more than one selected row binds, the last one
     * bound wins.
     */
    var selectedPosition = -1

    interface OnRelationSelectedListener {
        fun onSelected(option: SelectionOption)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RelationViewHolder
        val option = options[position]
        if (option.selected == true) {
            selectedPosition = viewHolder.bindingAdapterPosition
        }
        val binding = viewHolder.binding
        val radioButton = binding.button as RadioButton
        radioButton.text = option.title
        val radioButton2 = binding.button as RadioButton
        // A null selected value is shown unchecked.
        radioButton2.isChecked = option.selected ?: false
        radioButton2.setOnClickListener(
            SearchResultClickAction(1, viewHolder, this@RelationAdapter, option)
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val from = LayoutInflater.from(parent.context)
        val inflate = RadioItemBinding.inflate(from, parent, false)
        return RelationViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    inner class RelationViewHolder(val binding: RadioItemBinding): RecyclerView.ViewHolder(binding.root as ConstraintLayout)
}
