/*
 * Shows MultiSelectModel entries from the mutable items list as check boxes, with the first letter
 * of each title put in title case. The check-change listener is attached once per view holder in
 * its init block, not at bind. Events go to a CheckedChangeListener built with this adapter and
 * the holder, and onItemCheckListener takes an Int and two Booleans.
 */
package app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.matrimony.packages.CheckedChangeListener
import app.ui.items.CheckboxFilterBinding
import java.util.ArrayList
import java.util.Locale
import lokal.feature.matrimony.R
import lokal.libraries.common.ui.adapter.MultiSelectModel

class MultiSelectAdapter(
    val onItemCheckListener: (Int, Boolean, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<MultiSelectModel>()

    var checkedPosition = 0

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MultiSelectViewHolder
        val item = items[position]
        val binding = viewHolder.binding
        val checkBox = binding.checkBox
        // replaceFirstChar with Locale.ROOT turns "graduate" into "Graduate"; a null title passes
        // null to setText.
        val text = item.title?.replaceFirstChar { it.titlecase(Locale.ROOT) }
        checkBox.setText(text)
        // The listener is already attached, so this setChecked reaches it whenever the bound value
        // differs from the view's current state.
        binding.checkBox.setChecked(item.isSelected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.checkbox_filter,
            parent,
            false
        ) ?: throw NullPointerException("rootView")
        val box = view as CheckBox
        val binding = CheckboxFilterBinding(box, box)
        return MultiSelectViewHolder(binding)
    }

    inner class MultiSelectViewHolder(val binding: CheckboxFilterBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.checkBox.setOnCheckedChangeListener(
                CheckedChangeListener(
                    1,
                    this@MultiSelectAdapter,
                    this
                )
            )
        }
    }
}
