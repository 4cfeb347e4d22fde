package formview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import fields.FormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption

/**
 * What a dynamic form's host gives its field views and pickers: the form-wide state they observe,
 * the option picker ([openOptions]) and the form's analytics, logged on the form's screen
 * ([formName]).
 */
abstract class FormAnalyticsTracker(val formName: String) {

    /** Form-wide state; [FormState.errorsEnabled] turns true once the user tries to submit. */
    class FormState {
        val errorsEnabled = MutableLiveData(false)
    }

    val formState = FormState()

    /** The option picked in the "qualification" field; the course pickers read it. */
    val qualificationId = MutableLiveData<Int>()

    /** Options picked in the host's option picker, for the field that opened it. */
    val selectionResult = MutableLiveData<SelectionOption>()

    /** Whether a field with this visibility is shown; a host may narrow it. */
    open fun visibilityOf(visible: LiveData<Boolean>): LiveData<Boolean> = visible

    /** Opens the picker of [field]'s options; [otherField] is the field it depends on. */
    abstract fun openOptions(field: FormField<*>, otherField: FormField<*>)

    /** An answer changed. */
    abstract fun onValueChanged()

    fun trackEvent(eventName: String, params: AnalyticsEventBuilder) {
        Analytics.logEvent(eventName, null, formName, null, params.build())
    }

    fun track(eventName: String, params: AnalyticsEventBuilder) {
        trackEvent(eventName, params)
    }

    fun trackTap(eventName: String, params: AnalyticsEventBuilder) {
        Analytics.logTap(eventName, formName, params.build(), null)
    }

    fun trackView(eventName: String, params: AnalyticsEventBuilder) {
        Analytics.logEvent(eventName, "screen_view", formName, null, params.build())
    }

    fun trackScreenView(eventName: String, params: AnalyticsEventBuilder) {
        trackView(eventName, params)
    }
}
