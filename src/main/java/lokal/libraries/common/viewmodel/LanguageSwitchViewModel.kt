/*
 * Loads the language config for a location and exposes it as a Resource-wrapped LiveData for a
 * bottom sheet, plus click-event streams for that sheet. getLanguageConfigForInAppLanguageChange
 * runs the fetch on the IO dispatcher and posts LOADING, then SUCCESS or ERROR, to the same
 * LiveData, so observers see the full sequence. The status codes placed in each Resource are fixed
 * values, not the HTTP code.
 */
package lokal.libraries.common.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.ActionEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import lokal.libraries.common.api.datamodels.locations.LanguagesEnabledConfig
import remote.LocationRepository
import resource.Resource
import resource.ResourceStatus

class LanguageSwitchViewModel(
    private val application: Application, val repo: LocationRepository
) : ViewModel() {

    companion object {
        const val IS_LANGUAGE_API_NOT_REQUIRED = "is_language_api_not_required"
    }

    /**
     * Plain flag, not observable; readers must poll it.
     */
    var isLanguageChangeApiNotRequired = false

    private val _languageConfigForBottomSheet = MutableLiveData<Resource<LanguageConfigBottomSheet>>()
    val languageConfigForBottomSheet: LiveData<Resource<LanguageConfigBottomSheet>>
        get() = _languageConfigForBottomSheet
    val languageClickEvent = MutableLiveData<ActionEvent>()
    /**
     * Observers should use this wrapped stream while clicks are written to languageClickEvent.
     */
    val languageClickEventStream = languageClickEvent.toSingleClickEvent()

    private val _languageConfigResponse = MutableLiveData<LanguagesEnabledConfig>()
    val languageConfigResponse =
        _languageConfigResponse.toSingleClickEvent()

    fun getLanguageConfigForInAppLanguageChange(locationId: Int) {
        viewModelScope.launch {
            // Each call starts a new coroutine, so overlapping calls may post results in any
            // order.
            flow { emit(repo.fetchLanguageConfig(locationId)) }.flowOn(Dispatchers.IO).onStart {
                _languageConfigForBottomSheet.postValue(Resource(ResourceStatus.LOADING, null, null, 200))
            }.catch {
                // A failed fetch (offline, timeout) is an ERROR too, with the failure's message.
                _languageConfigForBottomSheet.postValue(Resource(ResourceStatus.ERROR, null, it.message, 500))
            }.collect {
                if (it.isSuccessful) {
                    _languageConfigForBottomSheet.postValue(Resource(ResourceStatus.SUCCESS, it.body(), null, 200))
                } else {
                    // A non-successful response, such as a 404, is posted as ERROR with code 500
                    // and the response message.
                    _languageConfigForBottomSheet.postValue(
                        Resource(ResourceStatus.ERROR, null, it.message(), 500)
                    )
                }
            }
        }
    }
}
