/*
 * Passes the radio option the user picked, paired with its position, from a bottom sheet to
 * observers of selectedItem.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

class RadioButtonBottomSheetViewModel : ViewModel() {

    private val _selectedItem = MutableLiveData<Pair<SelectionOption, Int>>()
    val selectedItem: LiveData<Pair<SelectionOption, Int>> =
        _selectedItem.toSingleClickEvent()

    fun setSelectedItem(item: SelectionOption, index: Int) {
        // Uses setValue, so this must be called on the main thread.
        _selectedItem.value = item to index
    }

}
