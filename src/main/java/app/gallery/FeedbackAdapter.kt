package app.gallery

import android.view.LayoutInflater
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.OptionClickListener
import app.ui.items.CheckboxFilterBinding
import lokal.libraries.common.api.datamodels.FeedbackOption
import profile.dialog.ContentFragment

class FeedbackAdapter(val options: List<FeedbackOption>, listener: ContentFragment) :
    RecyclerView.f_2() {
    /**
     * Starts at 0 and is not changed by the code in this file.
     */
    var selectedPosition = 0

    /**
     * The fragment passed in must implement OnFeedbackClickListener for this assignment to
     * compile.
     */
    val listener: OnFeedbackClickListener = listener

    override fun j(holder: RecyclerView.C_2, position: Int) {
        val viewHolder = holder as FeedbackViewHolder
        val option = options[position]
        val binding = viewHolder.binding
        val checkBox = binding.checkBox
        checkBox.setText(option.title)
        val selected = option.isSelected
        val checkBox2 = binding.checkBox
        // isChecked is set before the click listener is replaced, and setting it does not fire a
        // click.
        checkBox2.isChecked = selected
        // A new listener is set on every bind, so a recycled checkbox never keeps an earlier row's
        // option.
        checkBox2.setOnClickListener(OptionClickListener(viewHolder, this, option, 3))
    }

    override fun l(parent: RecyclerView, viewType: Int): RecyclerView.C_2 {
        val layoutInflater = LayoutInflater.from(parent.getContext())
        val view = layoutInflater.inflate(R.layout.checkbox_filter, parent, false)
            ?: throw NullPointerException("rootView")
        val box = view as CheckBox
        val binding = CheckboxFilterBinding(box, box)
        return FeedbackViewHolder(binding)
    }

    override fun c(): Int {
        return options.size
    }

    inner class FeedbackViewHolder(val binding: CheckboxFilterBinding) : RecyclerView.C_2(binding.root)

    interface OnFeedbackClickListener {
        fun onOptionClicked(
            option: FeedbackOption,
            position: Int
        )
    }
}
