package lokal.libraries.common.viewmodel

import events.ViewEvent
import app.analytics.ActionEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * A View Model for holding single click events to be consumed in various activities
 */

class SingleClickViewModel : ViewModel() {
    /**
     * Post clicks here; screens observe clickActionEventStream, which forwards them through a
     * SingleLiveEvent.
     */
    val clickEvent = MutableLiveData<ActionEvent?>()
    val clickActionEventStream : LiveData<ActionEvent?> = clickEvent.toSingleClickEvent()

    // a separate event emitter for lokal events
    val lokalEvent = MutableLiveData<ViewEvent?>()
    /**
     * Separate stream so lokal events and click events never mix.
     */
    val lokalEventStream : LiveData<ViewEvent?> = lokalEvent.toSingleClickEvent()
}
