/*
 * Shares location click events and two navigation-origin flags between the screens that hold this
 * ViewModel.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.ActionEvent

class LocationClickViewModel : ViewModel() {
    val clickEvent = MutableLiveData<ActionEvent>()
    /**
     * Values set on clickEvent reach observers only through this wrapper.
     */
    val clickActionEventStream = clickEvent.toSingleEvent()
    var didUserNavigateFromEmpty = false
    var didUserNavigateFromIntro = false
}
