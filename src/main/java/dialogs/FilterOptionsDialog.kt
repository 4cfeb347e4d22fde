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
        fun onOptionSelected(dialogId: Int, option: MatrimonyFilterOption?, position: Int)

        fun onContentValueSelected(index: Int, selected: MatrimonyFormContentValue)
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
        val listener = (targetFragment ?: activity) as? OptionSelectListener
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(titles, args.getInt("previous_selected_item", -1)) { _, which ->
                if (isFilterAdapter) {
                    listener?.onOptionSelected(dialogId, options[which], which)
                } else {
                    listener?.onContentValueSelected(dialogId, values[which])
                }
            }
            .create()
    }
}
