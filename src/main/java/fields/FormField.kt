package fields

import androidx.lifecycle.MutableLiveData
import events.Event
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField

/**
 * One field of a shown dynamic form: the server's field model, whether it is shown, the answer
 * given so far and a refresh signal its view observes. [putValue] writes the answer under the
 * field's name, the way the form is submitted.
 */
open class FormField<T : DynamicFormField>(private val field: T) {
    val refreshEvent = MutableLiveData<Event<Unit>>()
    val isVisible = MutableLiveData(true)

    /** The answer: the typed text or date, or the picked options. */
    var value: Any? = null

    fun fieldData(): T = field

    /** An essential field needs an answer. */
    open fun isValid(): Boolean = !field.isEssential || value != null

    open fun putValue(map: HashMap<String, Any>) {
        val name = field.name ?: return
        value?.let { map[name] = it }
    }
}
