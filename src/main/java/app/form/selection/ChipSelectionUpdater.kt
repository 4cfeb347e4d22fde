/*
 * Reacts to a new selection by recording a qualification choice with the form helper, then syncing
 * each chip's checked state with the set.
 */
package app.form.selection

import com.google.android.material.chip.Chip
import formdata.SelectionData
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

internal class ChipSelectionUpdater(
    private val data: SelectionData,
    private val host: SelectionFieldViewHolder,
    private val chips: Map<Int, Chip>?
) : (HashSet<SelectionOption>) -> Unit {
    override fun invoke(options: HashSet<SelectionOption>) {
        val id = options.firstOrNull()?.id
        val selected = options.firstOrNull()?.selected == true
        if (selected) {
            // The id is stored only for the field named qualification, only when the option is
            // selected, and only when its id is neither 71 nor 68; otherwise the stored id stays
            // as it was.
            if (data.field.fieldName == "qualification" && id != 71 && id != 68) {
                host.formHelper.selectedOptionId.value = id
            }
        }
        // A chip is checked when the set holds an option whose id equals the chip's key, and
        // unchecked otherwise.
        chips?.forEach { (key, chip) ->
            val isChecked = options.find { it.id == key } != null
            host.applyCheckedState(chip, isChecked)
        }
    }
}
