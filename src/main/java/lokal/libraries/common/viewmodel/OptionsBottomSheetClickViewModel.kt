/*
 * Carries the chosen photo source option from an options bottom sheet to whoever observes
 * optionClickTypeStream.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.gallery.PhotoSourceOption

class OptionsBottomSheetClickViewModel : ViewModel() {

    private val optionClickType = MutableLiveData<PhotoSourceOption>()
    val optionClickTypeStream = optionClickType.toSingleClickEvent()

    fun setOptionClickEvent(clickType: PhotoSourceOption) {
        // postValue may be called from any thread; if several posts happen before the main thread
        // runs, only the last is delivered.
        optionClickType.postValue(clickType)
    }

}
