/*
 * Handles a row click according to an integer type, casting the holder, the adapter object and the
 * item to the classes that type expects, so a mismatched type fails with a cast error. The
 * language and package branches keep a single selected row: they clear the old flag and set the
 * new one, each followed by notifyItemChanged so both rows rebind. Selection options hand the work
 * to their view holder. Feedback options toggle one row and report a running value to the
 * adapter's listener.
 */
package app.ui.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.form.selection.SelectionFieldViewHolder
import app.gallery.FeedbackAdapter
import app.matrimony.packages.PackageAdapter
import formdata.SelectionData
import lokal.libraries.common.api.datamodels.FeedbackOption
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.locations.SubLanguage
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.utils.isIndexValid

/**
 * A universal click listeners for multiple RecyclerView adapters.
 *
 * Supported Types:
 * 0: SubLanguage
 * 1: SelectionOption
 * 2: MatrimonyPackage
 * other: FeedbackOption
 */
class SelectionClickListener(
    private val holder: RecyclerView.ViewHolder,
    private val data: Any,
    private val item: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapterHolder = holder as LanguageAdapter.LanguageViewHolder
                val adapter = data as LanguageAdapter
                val language = item as SubLanguage

                // Uses the holder's current adapter position rather than the position at bind
                // time, so a moved row still maps to the right item; an unattached holder gives
                // NO_POSITION and skips the update.
                val position = adapterHolder.bindingAdapterPosition
                if (position >= 0 && position < adapter.languages.size) {
                    val previousPosition = adapter.selectedPosition
                    // Example: with selectedPosition 2, clicking row 5 clears row 2, sets row 5,
                    // and the rebind of row 5 moves selectedPosition to 5. With NO_POSITION,
                    // getOrNull(-1) is null, so nothing is cleared.
                    if (position != previousPosition) {
                        adapter.languages.getOrNull(previousPosition)?.let {
                            it.setSelected(false)

                            adapter.notifyItemChanged(previousPosition)
                        }

                        adapter.languages.getOrNull(position)?.let {
                            it.setSelected(true)

                            adapter.notifyItemChanged(position)
                        }
                    }
                }

                // Runs on every click, even one on the row that is already selected or one with an
                // invalid position.
                adapter.onSelect(language)
            }

            1 -> {
                val adapterHolder = holder as SelectionFieldViewHolder
                val adapter = data as SelectionData
                val option = item as SelectionOption

                // Passes false as the third argument; the view holder does the toggling and any
                // updates itself.
                adapterHolder.onOptionToggled(adapter, option, false)
            }

            2 -> {
                val adapterHolder = holder as PackageAdapter.TextViewHolder
                val adapter = data as PackageAdapter
                val pack = item as MatrimonyPackage

                val position = adapterHolder.bindingAdapterPosition

                if (isIndexValid(adapter.dataList, position)) {
                    // Clicking the package that is already selected does nothing, and the view
                    // model callback is not called either.
                    if (adapter.getSelectedPosition() != position) {
                        with(adapter.packageViewModel) {
                            // Notify current selection option selected.
                            onSelectPackage(pack, source, position)

                            // Taken from the data flags, so a preselected row is cleared even if
                            // never bound.
                            val previousPosition = adapter.dataList.indexOfFirst { it.isSelected }

                            // Update both selected and previous pricing plans.
                            with(adapter) {
                                dataList.let {
                                    if (isIndexValid(it, previousPosition)) {
                                        it[previousPosition].isSelected = false

                                        notifyItemChanged(previousPosition)
                                    }

                                    if (isIndexValid(it, position)) {
                                        it[position].isSelected = true

                                        notifyItemChanged(position)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                val adapterHolder = holder as FeedbackAdapter.FeedbackViewHolder
                val adapter = data as FeedbackAdapter
                val option = item as FeedbackOption

                val position = adapterHolder.bindingAdapterPosition

                with(adapter) {
                    if (isIndexValid(options, position)) {
                        if (option.isSelected) {
                            if (isIndexValid(options, position)) {
                                options[position].isSelected = false

                                adapter.notifyItemChanged(position)
                            }

                            // Deselecting raises selectedPosition by one and selecting lowers it,
                            // so the value moves by one per toggle rather than holding a row
                            // index. For example, starting at 3, selecting two rows gives 1, and
                            // deselecting one of them gives 2.
                            adapter.selectedPosition++
                        } else {
                            if (isIndexValid(options, position)) {
                                options[position].isSelected = true

                                adapter.notifyItemChanged(position)
                            }

                            adapter.selectedPosition--
                        }

                        // listener may be null; the flag and selectedPosition still change, but no
                        // callback runs.
                        listener?.onOptionClicked(option, adapter.selectedPosition)
                    }
                }
            }
        }
    }
}
