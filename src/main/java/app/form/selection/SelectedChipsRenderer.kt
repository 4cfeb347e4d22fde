/*
 * Rebuilds the selected-option chip group from a selection set, reusing existing Chip children
 * before inflating new ones. Each option becomes a checked chip, placed in orderId order. Clicking
 * the chip toggles its option, and its close icon hands the option to a SelectionClickListener.
 */
package app.form.selection

import android.view.LayoutInflater
import androidx.core.view.iterator
import com.google.android.material.chip.Chip
import app.ui.adapters.SelectionClickListener
import bindings.ChipItemBinding
import bindings.SelectionBinding
import formdata.SelectionData
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import theme.ThemeUtils
import java.util.LinkedList

internal class SelectedChipsRenderer(
    private val binding: SelectionBinding,
    private val host: SelectionFieldViewHolder,
    private val data: SelectionData
) : (HashSet<SelectionOption>) -> Unit {
    override fun invoke(options: HashSet<SelectionOption>) {
        // Chips are collected before removeAllViews so they can be rebound instead of inflated
        // again; any left over once the set is used up are dropped.
        val pool = LinkedList<Chip>()
        binding.selectedOptionGroup.iterator().forEach {
            if (it is Chip) {
                pool.add(it)
            }
        }

        binding.selectedOptionGroup.removeAllViews()

        val context = binding.selectedOptionGroup.context
        val inflater = LayoutInflater.from(context)
        ArrayList(options).sortedWith(OptionOrderComparator2()).forEach {
            // Chips are reused in their old layout order: with two old chips and three options,
            // the first two sorted options reuse them and the third inflates a new chip.
            val chip = if (pool.isEmpty()) null else pool.removeAt(0)
            val chipToAdd = chip ?: ChipItemBinding.inflate(inflater, binding.selectedOptionGroup, false).root
            chipToAdd.text = it.title
            chipToAdd.isChecked = true
            chipToAdd.setTextColor(
                ThemeUtils.resolveColor(
                    chipToAdd.context,
                    if (chipToAdd.isChecked) R.attr.textCta700 else R.attr.textMain
                )
            )
            chipToAdd.setOnClickListener(OptionClickListener(data, host, it))
            chipToAdd.isCloseIconVisible = true
            chipToAdd.setCloseIconResource(R.drawable.ic_close)
            chipToAdd.setOnCloseIconClickListener(SelectionClickListener(host, data, it, 1))
            binding.selectedOptionGroup.addView(chipToAdd)
        }
    }
}
