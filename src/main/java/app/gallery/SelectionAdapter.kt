package app.gallery

import android.view.LayoutInflater
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioItemBinding
import sheets.RadioOptionSelectedListener
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class SelectionAdapter(
    val options: List<SelectionOption>,
    listener: RadioOptionSelectedListener
) : RecyclerView.f_2() {

    /**
     * The constructor argument must be a (SelectionOption, Int) -> Unit for this assignment to
     * compile.
     */
    val listener: (SelectionOption, Int) -> Unit = listener

    /**
     * -1 means nothing is selected yet. Binding a row whose option has selected == true sets it.
     */
    var selectedPosition = -1

    override fun l(parent: RecyclerView, viewType: Int): RecyclerView.C_2 {
        return SelectionViewHolder(RadioItemBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun j(holder: RecyclerView.C_2, position: Int) {
        val viewHolder = holder as SelectionViewHolder
        val option = options[position]
        if (option.selected == true) {
            selectedPosition = viewHolder.d()
        }
        val binding = viewHolder.binding
        val radioButton = binding.button as RadioButton
        radioButton.text = option.title
        val radioButton2 = binding.button as RadioButton
        // A null selected value shows the button unchecked.
        radioButton2.isChecked = option.selected ?: false
        // Replaced on every bind, so a recycled button always reports the option it currently
        // shows.
        radioButton2.setOnClickListener(
            SelectionClickListener(
                viewHolder, this@SelectionAdapter, option
            )
        )
    }

    override fun c(): Int {
        return options.size
    }

    inner class SelectionViewHolder(val binding: RadioItemBinding) :
        RecyclerView.C_2(binding.root as ConstraintLayout)
}
