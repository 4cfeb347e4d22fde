/*
 * Holds onboarding state for choosing a language and location, and records when onboarding is
 * complete. Setting languageConfigTrigger makes switchMap build a new LanguageConfigFetcher, whose
 * result feeds languageConfigResponseStatus and languages. Observing languages also saves the
 * state id from the config. confirm() and updateLocale() write preferences directly and take no
 * part in that LiveData chain.
 */
package get.lokal.matrimony.viewmodel

import app.analytics3.AnalyticsTracker
import android.app.Application
import android.preference.PreferenceManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import architecture.AbsentLiveData
import architecture.LanguageConfigRequest
import resource.ResourceStatus
import helpers.FooterBinding
import app.home.events.AnalyticsEventBuilder
import lokal.libraries.common.api.datamodels.locations.LocationSource
import app.matrimony.data.MatrimonyLocation
import lokal.libraries.common.api.datamodels.locations.SubLanguage
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.viewmodel.toSingleEvent
import repository.LanguageConfigFetcher
import remote.LocationRepository
import tracking.TrackerHub

class LocationViewModel(
    val application: Application,
    private val locationRepository: LocationRepository,
    private val remoteConfigHelper: FooterBinding,
    private val trackingClient: TrackerHub
) : ViewModel() {


    var isRecreateJustPerformed = false
    var reselectState: MatrimonyLocation? = null
    var reselectLocationSource: LocationSource? = null

    /**
     * It starts holding Unit, so the first observer of the chain starts a fetch at once. Setting
     * Unit again re-emits, because MutableLiveData dispatches every set even when the value is
     * equal.
     */
    private val languageConfigTrigger = MutableLiveData(Unit)

    private val subLocationTrigger = MutableLiveData(Unit)
    /**
     * Each trigger creates a new fetcher, and switchMap stops following the previous fetcher's
     * result, so a late reply from an older request cannot reach observers.
     */
    private val languageConfigResponse = languageConfigTrigger.switchMap {
        LanguageConfigFetcher(locationRepository, LanguageConfigRequest).result
    }

    /**
     * Only the status of each response is passed on, so the UI can show loading or error without
     * reading the data.
     */
    val languageConfigResponseStatus =
        languageConfigResponse.switchMap { MutableLiveData(it.status) }

    /**
     * This runs once per emitted response while languages is observed. If config is present but
     * stateId is null, -1 is saved.
     */
    val languages = languageConfigResponse.switchMap { response ->
        if (response.data?.config != null) {
            val stateId = response.data?.config?.stateId ?: -1
            // Saving the state id here is a side effect of the mapping, so the id is stored only
            // while something observes languages.
            saveStateId(stateId)
            MutableLiveData(response.data?.config?.languages ?: emptyList())
        } else {
            // If the response has no config, observers get AbsentLiveData instead of an empty
            // list.
            AbsentLiveData<List<SubLanguage>>()
        }
    }

    var searchQuery = ""

    var confirmStatus = MutableLiveData<ResourceStatus>(ResourceStatus.IDLE)

    val searchEvent = MutableLiveData<SearchEvent>(SearchEvent.IDLE)

    val searchStatus = searchEvent.toSingleEvent()

    /**
     * PrefsCounter takes the value before the key, so stateId comes first and the key
     * "native_state_id" second.
     */
    private fun saveStateId(stateId: Int) =
        PrefsCounter.putInt(application, stateId, "native_state_id")

    /**
     * Marks onboarding done: it clears "first_launch", stamps the launch time in milliseconds, and
     * sends "onboarding_complete" with the selected language.
     */
    fun confirm() {
        trackingClient.trackOnboardingStarted()
        remoteConfigHelper.fetch()
        PrefsCounter.putBoolean(application.applicationContext, "first_launch", false)
        PrefsCounter.putLong(application.applicationContext, "prev_app_launch_time", System.currentTimeMillis())
        val props = AnalyticsEventBuilder()
        // The language is read from the default SharedPreferences, and a missing key becomes
        // "none".
        props.setLanguage(
            PreferenceManager.getDefaultSharedPreferences(application)
                ?.getString("selected_language", "none") ?: "none"
        )
        AnalyticsTracker.getInstance().track(
            "onboarding_complete",
            "onboarding_screen", props.data
        )
        AnalyticsTracker.getInstance()
        AnalyticsTracker.dispatch(7)
    }

    /**
     * Sets the trigger again, which makes switchMap start a new fetch for any active observer.
     */
    fun reloadLanguageConfig() {
        languageConfigTrigger.value = Unit
    }

    fun reloadSubLocations() {
        subLocationTrigger.value = Unit
    }

    /**
     * Both the current and the previous language keys get the same value, and data may be null.
     * packageCount defaults to 1.
     */
    fun updateLocale(data: String? = null, packageCount: Int = 1) {
        PrefsCounter.putString(application, "selected_language", data)
        PrefsCounter.putString(application, "prev_selected_language", data)
        PrefsCounter.putInt(application, packageCount, "number_of_languages_enabled")
    }

    companion object {
        const val TAG = "LocationViewModel"
    }
}
