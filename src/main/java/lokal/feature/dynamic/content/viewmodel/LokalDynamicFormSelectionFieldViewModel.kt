/*
 * Holds refresh state for one selection field and turns a single raw form field into its
 * form-field wrapper. A trigger LiveData feeds a mediator that sets the refreshing flag and posts
 * one refresh event, but only while that flag is not already true.
 */
package lokal.feature.dynamic.content.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fields.FormField
import kotlinx.coroutines.CoroutineDispatcher
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import transform.ProfileTransformer
import dynamicform.DynamicFormUseCase
import dynamicform.FormRemoteDataSource

class LokalDynamicFormSelectionFieldViewModel(
    private val useCase: FormRemoteDataSource,
    private val formUseCase: DynamicFormUseCase,
    ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    private val _refreshTrigger = MutableLiveData<Unit>()
    private val _isRefreshing = MutableLiveData<Boolean>(false)
    val isRefreshing: LiveData<Boolean> get() = _isRefreshing
    private val _refreshEvent   = MediatorLiveData<Unit>()

    init {
        // react to trigger by firing a one-shot event
        _refreshEvent.addSource(_refreshTrigger) {
            // also guard re-entrancy here
            if (_isRefreshing.value != true) {
                // The flag is set before the event is posted, so a trigger arriving while it is
                // still true posts no second event.
                _isRefreshing.value = true
                _refreshEvent.postValue(Unit)
            }
        }
    }

    /**
     * Wraps the field in a one-element list so the list transformer can be reused; first() throws
     * if the transformer returns an empty list.
     */
    fun getSelectionFor(field: DynamicFormField): FormField<out DynamicFormField> {
        val fields = listOf(field)
        return ProfileTransformer.toFormFields(fields).first()
    }
}
