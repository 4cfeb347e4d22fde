/*
 * Holds the state of a dynamic form: the field list, loading flags, course and certificate picks,
 * and handler maps keyed by form name. The field list arrives through fieldsInput. notifyAllFields
 * and collectValues read it through the single-event fieldsEvent, while getField reads fieldsInput
 * directly. fetchLocation builds its request from the collected form values plus the device
 * coordinates. A course or certificate pick goes through two calls: postCourse stores it, then
 * postCourseSelection publishes it on the matching event LiveData.
 */
package lokal.feature.dynamic.content.viewmodel

import app.home.events.AnalyticsEventBuilder
import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import events.Event
import fields.EditableFormField
import fields.FormField
import fields.GroupFormField
import fields.LocationFormField
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.viewmodel.toSingleEvent
import api.client.awaitResponse
import resource.Resource
import dynamicform.DynamicFormUseCase

class LokalDynamicFormViewModel(
    private val ioDispatcher: CoroutineDispatcher,
    private val useCase: DynamicFormUseCase
) : ViewModel() {

        val isLoading = MutableLiveData<Boolean>(false)
        val isFetchingLocation = MutableLiveData<Boolean>(false)

        // Raw LiveData trigger
        private val fieldsInput = MutableLiveData<List<FormField<out DynamicFormField>>>()

        // One-shot view of the field list
        val fieldsEvent: LiveData<List<FormField<out DynamicFormField>>> =
            fieldsInput.switchMap { fields -> MutableLiveData(fields) }.toSingleEvent()

        // Handlers keyed by form name
        val handlers = hashMapOf<String, (String?, AnalyticsEventBuilder?) -> Unit>()
        val clickHandlers = hashMapOf<String, (String?, AnalyticsEventBuilder?) -> Unit>()

        /**
         * Holds the latest pick, which reaches courseEvent only when postCourseSelection(true) is
         * called; the certificate pair below works the same way with false.
         */
        private val _selectedCourse = MutableLiveData<CoursesList?>()
        val selectedCourseLive: LiveData<CoursesList?> get() = _selectedCourse
        private val _selectedCertificate = MutableLiveData<CoursesList?>()
        val selectedCertificateLive: LiveData<CoursesList?> get() = _selectedCertificate

        val courseEvent   = MutableLiveData<CoursesList?>()
        val certificateEvent  = MutableLiveData<CoursesList?>()

        /**
         * Posts a refresh event to every field of the form.
         */
        fun notifyAllFields() {
            // The safe call makes this do nothing while no field list has been set.
            fieldsEvent.value?.forEach { notifyRecursively(it) }
        }

        /**
         * Depth-first and children before parent: for a group G holding A and B, events post in
         * the order A, B, G.
         */
        private fun notifyRecursively(field: FormField<*>) {
            // 1) If it is a group field, notify its children first
            if (field is GroupFormField) {
                field.childFields().forEach { child ->
                    notifyRecursively(child)
                }
            }

            // 2) Then notify this field
            field.refreshEvent.postValue(Event(Unit))
        }

        /**
         * Collect all formdata values
         */
        fun collectValues(): HashMap<String, Any> {
            val data = HashMap<String, Any>()
            // Each field writes its own entries into the shared map, in list order.
            fieldsEvent.value?.forEach { it.putValue(data) }
            return data
        }

        /**
         *  Requests the location based selection options for the given field.
         */
        fun fetchLocation(resource: Resource<Location>, formDynamic: LocationFormField?): LiveData<Resource<Map<String, SelectionOption>>> {
            // apiCall stays null when either the field or the location data is null.
            var apiCall = formDynamic?.let { form ->
                resource.data?.let { location ->
                    val extractionUrl = form.locationData.getLocationExtractionUrl()
                    val data = collectValues()
                    // The coordinates are written after collectValues, so they replace any form
                    // value stored under the latitude or longitude key.
                    data["latitude"] = location.latitude.toString()
                    data["longitude"] = location.longitude.toString()
                    val url = useCase.getExtractedUrl(extractionUrl, data)
                    liveData<Resource<Map<String, SelectionOption>>> {
                        // The network call and its await run on ioDispatcher, not on the caller's
                        // thread.
                        withContext(ioDispatcher) {
                            emit(useCase.repository.service.extractLocation(url).awaitResponse().map { it })
                        }
                    }
                }
            }?.toSingleEvent()

            if(apiCall == null){
                // The fallback carries the incoming location resource through map { null } and is
                // wrapped as a single event, so both branches return the same kind of LiveData.
                apiCall = MutableLiveData<Resource<Map<String, SelectionOption>>>(resource.map { null }).toSingleEvent()
            }

            return apiCall
        }

        /**
         * Gives form field based on fieldname
         */
        fun getField(fieldName: String): FormField<*>? {
            // Reads fieldsInput, not fieldsEvent, and returns null until a field list has been
            // set.
            return fieldsInput.value?.let {
                findFieldIn(fieldName, it)
            }
        }

        private fun allValid(list: List<FormField<*>>): Boolean {
            for (field in list) {
                if (field.isVisible.value != true) continue
                if (field.isValid() == false) return false
                if (field is GroupFormField) {
                    val kids = field.childFields()
                    if (!allValid(kids)) return false
                }
            }
            return true
        }

        /**
         * isCourse chooses the slot. Passing null clears the stored pick.
         */
        fun postCourse(course: CoursesList?,isCourse: Boolean){
            if(isCourse){
                _selectedCourse.value = course
            }
            else{
                _selectedCertificate.value = course
            }
        }
        fun postCourseSelection(isCourse: Boolean){
            if(isCourse){
                // Copies the stored pick as it is, so null is published if nothing was picked.
                courseEvent.value = _selectedCourse.value
            }
            else {
                certificateEvent.value = _selectedCertificate.value
            }
        }

        /**
         * Recursively looks for an editable field by name in the list, depth-first.
         * A name match of another field type gives null for that list.
         */
        private fun findFieldIn(fieldName: String, fields: List<FormField<*>>): FormField<*>? {
            for (f in fields) {
                // The first name match in a list ends the search in that list. For
                // [Group(non-editable "a"), editable "a"], the group's search returns null, and
                // because ?.let returns only on non-null, the outer loop moves on and returns the
                // editable "a".
                if (f.fieldData().name == fieldName) {
                    return if (f is EditableFormField) f else null
                }
                if (f is GroupFormField) {
                    findFieldIn(fieldName, f.childFields())?.let { return it }
                }
            }
            return null
        }

    fun invokeHandler(formName: String, event: String?, eventProps: AnalyticsEventBuilder?){
        // A form name with no registered handler does nothing.
        handlers[formName]?.invoke(event, eventProps)
    }
}
