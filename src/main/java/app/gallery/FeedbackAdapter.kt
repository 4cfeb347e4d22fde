/*
 * Lists FeedbackOption values as check boxes whose checked state is redrawn from each option's
 * isSelected on every bind. Each row's CheckBox is both the binding root and its checkBox. Clicks
 * go to a SelectionClickListener built with the holder, this adapter, the option and the value 3.
 * The listener field exposes the ContentFragment as an OnFeedbackClickListener.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapters.SelectionClickListener
import app.ui.items.CheckboxFilterBinding
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.FeedbackOption
import profile.dialog.ContentFragment

class FeedbackAdapter(val options: List<FeedbackOption>, listener: ContentFragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var selectedPosition = 0

    val listener: OnFeedbackClickListener = listener

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as FeedbackViewHolder
        val option = options[position]
        val binding = viewHolder.binding
        val checkBox = binding.checkBox
        checkBox.setText(option.title)
        val selected = option.isSelected
        val checkBox2 = binding.checkBox
        checkBox2.isChecked = selected
        // A new click listener is set at each bind, so a recycled check box always refers to the
        // option it now shows.
        checkBox2.setOnClickListener(SelectionClickListener(viewHolder, this, option, 3))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.getContext())
        // The inflated root must itself be a CheckBox, because the cast below fails on any other
        // layout root.
        val view = layoutInflater.inflate(R.layout.checkbox_filter, parent, false)
            ?: throw NullPointerException("rootView")
        val box = view as CheckBox
        val binding = CheckboxFilterBinding(box, box)
        return FeedbackViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    inner class FeedbackViewHolder(val binding: CheckboxFilterBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnFeedbackClickListener {
        fun onOptionClicked(
            option: FeedbackOption,
            position: Int
        )
    }
}
