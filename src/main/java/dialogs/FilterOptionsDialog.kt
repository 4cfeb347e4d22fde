package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import lokal.feature.matrimony.datamodels.filters.create.MatrimonyFilterOption
import lokal.feature.matrimony.datamodels.profilecreation.form.MatrimonyFormContentValue

/**
 * A single-choice list of options ("items": filter options when "is_filter_adapter" is set, form
 * answers otherwise) with the previously chosen one ("previous_selected_item") checked. The choice
 * goes to the target fragment, or else the activity, under the "dialog_id" it was opened with.
 */
class FilterOptionsDialog : DialogFragment() {

    /** Receives the option chosen in the dialog. */
    interface OptionSelectListener {
        fun onOptionSelected(dialogId: Int, option: MatrimonyFilterOption?, position: Int) {}

        fun onContentValueSelected(index: Int, selected: MatrimonyFormContentValue) = onValueSelected(index, selected)

        /** The old form pages' name for [onContentValueSelected]: the dropdown's view id and its answer. */
        fun onValueSelected(viewId: Int, value: MatrimonyFormContentValue) {}
    }

    /** The extra-info form page's listener: the dropdown's view id and the answer chosen for it. */
    interface OnOptionSelectedListener {
        fun onOptionSelected(viewId: Int, selectedOption: MatrimonyFormContentValue)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val dialogId = args.getInt("dialog_id")
        val isFilterAdapter = args.getBoolean("is_filter_adapter")
        val options = args.getParcelableArrayList<MatrimonyFilterOption>("items").orEmpty()
        val values = args.getParcelableArrayList<MatrimonyFormContentValue>("items").orEmpty()
        val titles: Array<CharSequence> = if (isFilterAdapter) {
            options.map { it.title ?: "" }.toTypedArray()
        } else {
            values.map { it.title }.toTypedArray()
        }
        @Suppress("DEPRECATION")
        val target = targetFragment ?: activity
        val listener = target as? OptionSelectListener
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(titles, args.getInt("previous_selected_item", -1)) { _, which ->
                if (isFilterAdapter) {
                    listener?.onOptionSelected(dialogId, options[which], which)
                } else {
                    (target as? OnOptionSelectedListener)?.onOptionSelected(dialogId, values[which])
                        ?: listener?.onContentValueSelected(dialogId, values[which])
                }
            }
            .create()
    }

    companion object {
        /** A dialog of form answers, [selectedId] (an answer's id, or -1) checked, reporting under [dialogId]. */
        @JvmStatic
        fun newInstance(items: ArrayList<MatrimonyFormContentValue>?, dialogId: Int, selectedId: Int): FilterOptionsDialog {
            val dialog = FilterOptionsDialog()
            val args = Bundle()
            args.putParcelableArrayList("items", items)
            args.putInt("dialog_id", dialogId)
            // The list is checked by position, so the answer's id is looked up among the items.
            args.putInt("previous_selected_item", items?.indexOfFirst { it.id == selectedId } ?: -1)
            dialog.arguments = args
            return dialog
        }
    }
}
