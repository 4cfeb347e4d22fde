package formdata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import events.Event
import fields.SelectionField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * A selection field as its view shows it: the picked options, the error text and the visibility
 * as LiveData the option views observe. Every change of the pick is also written as the field's
 * answer ([SelectionField.select]), so validation and submission stay those of [SelectionField].
 */
class SelectionData(val formField: SelectionFormField) : SelectionField(formField) {

    /** At most one option may be picked: a new pick replaces the old one. */
    val isSingleSelection: Boolean
        get() = formField.validation?.maxSelectionCount == 1

    private val _selectedOptions =
        MutableLiveData<Set<SelectionOption>>(formField.defaultSelectedValue.orEmpty().toSet())
    val selectedOptions: LiveData<Set<SelectionOption>> = _selectedOptions

    /** The message shown under the options, null while there is none. */
    val errorText = MutableLiveData<String?>()

    val visible: LiveData<Boolean>
        get() = isVisible

    /** Picks sent from outside the view (a picker dialog, a search); the view hands them to [handleEvent]. */
    val events = MutableLiveData<Event<List<SelectionOption>>>()

    fun handleEvent(options: List<SelectionOption>) {
        setOptions(options)
    }

    /** Adds or removes one option; in a single selection adding it drops the others. */
    fun toggleOption(option: SelectionOption, selected: Boolean) {
        val current = _selectedOptions.value.orEmpty()
        val next = when {
            !selected -> current.filterNot { it.id == option.id }.toSet()
            isSingleSelection -> setOf(option)
            current.any { it.id == option.id } -> current
            else -> current + option
        }
        setOptions(next.toList())
    }

    /** Replaces the whole pick. */
    fun setOptions(options: List<SelectionOption>) {
        _selectedOptions.value = options.toSet()
        select(options)
    }
}
