/*
 * Shows SelectionOption values as single-choice radio buttons, the same way RelationAdapter does,
 * but clicks go to SelectionClickListener and the result reaches the caller through a lambda that
 * takes the option and its position.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioItemBinding
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectionAdapter(
    val options: List<SelectionOption>,
    listener: (SelectionOption, Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val listener: (SelectionOption, Int) -> Unit = listener

    var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectionViewHolder(RadioItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SelectionViewHolder
        val option = options[position]
        if (option.selected == true) {
            // SelectionClickListener reads this as the previous choice, and it is set here rather
            // than in the click handler. With row 2 selected, a tap on row 5 marks row 5 selected
            // and notifies it, and the rebind of row 5 sets this to 5.
            selectedPosition = viewHolder.bindingAdapterPosition
        }
        val binding = viewHolder.binding
        val radioButton = binding.button as RadioButton
        radioButton.text = option.title
        val radioButton2 = binding.button as RadioButton
        radioButton2.isChecked = option.selected ?: false
        radioButton2.setOnClickListener(
            SelectionClickListener(
                viewHolder, this@SelectionAdapter, option
            )
        )
    }

    override fun getItemCount(): Int {
        return options.size
    }

    inner class SelectionViewHolder(val binding: RadioItemBinding) :
        RecyclerView.ViewHolder(binding.root as ConstraintLayout)
}
