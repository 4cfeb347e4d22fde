/*
 * Holds the profile creation flow's state: the screen configs, the current position with its
 * direction, answers keyed by question id, skipped ids and request params. goToNextScreen saves a
 * JSON draft of the answers when allowed, starts a content fetch for the next screen when it needs
 * one, and then advances the position. Answers come in through putAnswer and its callers, and
 * leave through getAnswersForSubmit, which drops skipped ids. Many getters below are aliases for
 * the same flows and maps, so a write through any one name is seen through all of them.
 */
package lokal.feature.matrimony.ui.creationV2

import app.analytics3.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import core.AppContextHolder
import app.home.events.AnalyticsEventBuilder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profilecreationV2.GenderType
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileForToGender
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreenData
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.utils.PrefsCounter
import creation.flow.FetchScreenContentForPos
import creation.flow.GetProfileCreationConfig
import creation.flow.SubmitProfileDetails
import java.util.Date
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import matrimony.api.MatrimonyRepository

class CreationViewModelV2(val repository: MatrimonyRepository) : ViewModel() {

    // Screen configs
    val _screenConfigs = MutableStateFlow<List<ProfileScreenData>>(ArrayList())
    /**
     * This is a read-only view; screens change only when a new list is set on _screenConfigs.
     */
    val screenConfigs = _screenConfigs.asStateFlow()

    // Events
    val _events = MutableSharedFlow<PCEvent>()
    val events = _events.asSharedFlow()

    var _screenLabel: String? = null
    /**
     * These maps keep insertion order, so the submitted answers follow the order in which they
     * were first given.
     */
    val _dependentAnswersMap = LinkedHashMap<String, Any>()
    /**
     * Only the keys matter here; getAnswersForSubmit ignores the values.
     */
    val _skippedIds = LinkedHashMap<String, Any>()
    val _answers = LinkedHashMap<String, Any>()

    // Other fields
    var profileForMap: Map<Int, ProfileForToGender> = emptyMap()
    val _profileName = MutableStateFlow("")
    val profileName = _profileName

    /**
     * The displayed pattern is uppercased to "DD/MM/YYYY", while dateFormatter does the actual
     * formatting with "dd/MM/yyyy".
     */
    val _dateFormat = MutableStateFlow("dd/MM/yyyy".uppercase())
    val dateFormat = _dateFormat
    val dateFormatter = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    /**
     * Position -1 means before the first screen; the first goToNextScreen moves it to 0.
     */
    val _position = MutableStateFlow(ScreenPosition(-1, Direction.Forward))
    /**
     * A draft is saved only while the current position lies in 0..lastPosition, so the starting
     * value of -1 disables drafts.
     */
    var lastPosition = -1

    var flowDestination: FlowDestination = FlowDestination.ProfileCreation
    var gender: GenderType = GenderType.UNDEFINED

    val position = _position
    var lastClickTime: Long = 0

    /**
     * Both lookups throw for a position outside the config list.
     */
    fun getScreenConfig(screenPosition: Int): ProfileScreen {
        return _screenConfigs.value[screenPosition].config
    }

    fun getScreenItems(screenPosition: Int): List<ItemList> = _screenConfigs.value[screenPosition].content.list

    /**
     * Integer math truncates before the scaling: position 3 of 10 screens gives 300 / 10 = 30,
     * which is 0.3, and 1 of 3 gives 33, which is 0.33. An empty list makes the division throw,
     * and the result is then 0.
     */
    fun getProgress(): Float {
        return try {
            (((_position.value.position * 100) / _screenConfigs.value.size).toFloat()) / 100
        } catch (e: Exception) {
            0f
        }
    }

    fun getScreenProfile(i: Int): ProfileScreen {
        return _screenConfigs.value[i].config
    }

    /**
     * Values become strings through toString, and skipped keys are removed afterwards. Answers
     * {a=1, b=x} with b skipped give {a="1"}.
     */
    fun getAnswersForSubmit(): LinkedHashMap<String, String> {
        val processedMap = LinkedHashMap<String, String>()
        for (item in _answers.entries) {
            processedMap[item.key] = item.value.toString()
        }
        for (skippedId in _skippedIds.entries) {
            processedMap.remove(skippedId.key)
        }
        return processedMap
    }

    fun goToNextScreen() {
        val nextScreenPosition = (_position.value.position + 1)

        // The draft reflects the screen being left, and is written only when there is at least one
        // answer. A failure is reported to Crashlytics and does not stop the move.
        if (_position.value.position in 0..lastPosition && isDraftSaveEnabled()) {
            val answers = getAnswersForSubmit()
            try {
                if (answers.isNotEmpty()){
                    PrefsCounter.putString(
                        AppContextHolder.application,
                        "pre_payment_profile_creation_data",
                        Gson().toJson(answers)
                    )
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }

        if (nextScreenPosition != -1 && nextScreenPosition <= this._screenConfigs.value.lastIndex) {
            val screenData = _screenConfigs.value[nextScreenPosition]
            // A fetch is needed for any non-payment screen whose items depend on a category or
            // have not arrived yet. It runs on IO without being awaited, so the position changes
            // before the content is loaded.
            if (screenData.config.screenType != ProfileCreationScreenType.PAYMENT && (screenData.config.dependsOnCategoryId != null || screenData.content.list.isEmpty())) {
                viewModelScope.launch(Dispatchers.IO) {
                    FetchScreenContentForPos(nextScreenPosition)
                }
            }
        }

        // The position advances even past the last screen; the fetch above is skipped for such a
        // position.
        _position.update { ScreenPosition(nextScreenPosition, Direction.Forward) }
    }

    fun putAnswer(selectedItem: Any, questionId: String) {
        _answers[questionId] = selectedItem
    }

    /**
     * Any screen other than 0 allows going back. On screen 0, only a RestrictedFeed destination
     * that allows the back button does, and position -1 also counts as not 0.
     */
    fun canGoBack() =
        (flowDestination as? FlowDestination.RestrictedFeed)?.shouldAllowBackButton == true || _position.value.position != 0

    /**
     * Returns false when it filled in the gender itself, and true when the user still has to
     * choose. For example, a profile_for of 2 whose entry is MALE stores that entry's id under
     * "gender" and returns false. A missing, non-Int or unmapped answer, or an entry of any other
     * gender, returns true.
     */
    fun autoSelectGender(): Boolean {
        val profileFor = _answers["profile_for"] as? Int

        if (profileFor != null) {
            val profileFor1 = profileForMap[profileFor]

            if (profileFor1 != null && (profileFor1.genderType == GenderType.FEMALE || profileFor1.genderType == GenderType.MALE)) {
                putAnswer(profileFor1.id, "gender")
                return false
            }
        }
        return true
    }

    /**
     * Drafts are off for the RestrictedFeed destination and when the gender is FEMALE.
     */
    fun isDraftSaveEnabled() = flowDestination !is FlowDestination.RestrictedFeed && gender != GenderType.FEMALE


    /**
     * Every event carries the profile_creation category, plus owner_gender once the gender is
     * known, and then the event's own extras. Screen views send an empty label in place of null,
     * and event types other than the three listed are dropped.
     */
    fun logEvent(data: PCEvent) {
        val eventBuilder = AnalyticsEventBuilder().apply { setCategory("profile_creation") }
        val genderStr = if (gender == GenderType.UNDEFINED) null else gender.name
        genderStr?.let { eventBuilder.bundle.putString("owner_gender", it) }
        eventBuilder.addBundle(data.extras)

        when (data.eventType) {
            EventType.ScreenView -> Analytics.logScreenView(
                data.eventName,
                data.label.orEmpty(),
                eventBuilder.bundle,
                "profile_creation"
            )
            EventType.Tap -> Analytics.logTap(
                data.eventName,
                data.label,
                eventBuilder.bundle,
                null
            )
            EventType.Impression -> Analytics.logEvent(
                data.eventName,
                "impression",
                data.label,
                null,
                eventBuilder.bundle
            )
            else -> {}
        }
    }

    // The names the activity, the flow's screens and its fetches read these by.
    var analyticsSource: String? = null
    val positionFlow get() = _position
    val positionState get() = _position
    val screenPosition get() = _position
    val screenConfigState get() = _screenConfigs
    val screens get() = _screenConfigs
    val screenData get() = _screenConfigs
    val screenLabel get() = _screenLabel
    val answers get() = _answers
    val selections get() = _answers
    val dependentAnswers get() = _dependentAnswersMap
    val profileForGenders get() = profileForMap
    val profileForToGenderMap get() = profileForMap
    val nameFlow get() = _profileName
    val profileNameFlow get() = _profileName
    var selectedGender: GenderType
        get() = gender
        set(value) { gender = value }
    /**
     * The JVM name keeps this property's getter from clashing with the isDraftSaveEnabled()
     * function of the same signature.
     */
    @get:JvmName("draftSaveEnabled") val isDraftSaveEnabled get() = isDraftSaveEnabled()

    /** The launch's request params: the user's id, phone and state, then saved ones. */
    val userParams = LinkedHashMap<String, Any?>()
    /**
     * updateParam keeps each value as its toString. buildRequestParams returns a copy, so the
     * caller's changes do not reach this map.
     */
    private val requestParams = LinkedHashMap<String, String>()

    fun updateParam(value: Any, key: String) {
        requestParams[key] = value.toString()
    }

    fun buildRequestParams(): Map<String, String> = LinkedHashMap(requestParams)

    /** A failed fetch or submit: the activity shows a toast for each. */
    val screenEvents = MutableSharedFlow<Boolean>()
    val screenEventsFlow get() = screenEvents

    /**
     * The config load runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun loadScreens() = startProfileCreationTask(this)

    suspend fun submitProfile(onSuccess: (MatrimonySelfProfile) -> Unit) = SubmitProfileDetails(onSuccess)

    // The personal details screen: the name, and the date of birth picked in its calendar.
    private val _dateOfBirthText = MutableStateFlow("")
    val dateOfBirthTextFlow = _dateOfBirthText.asStateFlow()
    /**
     * Holds the picked date in epoch millis; it stays 0 until a date is picked.
     */
    var dateOfBirth = 0L

    /**
     * The name goes both to the flow the screen shows and to the "name" answer.
     */
    fun onNameChanged(name: String) {
        _profileName.value = name
        putAnswer(name, "name")
    }

    /**
     * Picking a date only updates the millis and the shown text. The answer changes only when
     * onDateOfBirthConfirmed stores that text, in dd/MM/yyyy form.
     */
    fun onDateOfBirthSelected(millis: Long) {
        dateOfBirth = millis
        _dateOfBirthText.value = dateFormatter.format(Date(millis))
    }

    fun onDateOfBirthConfirmed() = putAnswer(_dateOfBirthText.value, "date_of_birth")

    fun onNextClicked() = goToNextScreen()

    companion object {

        @JvmStatic
        fun startProfileCreationTask(viewModel: CreationViewModelV2) {
            viewModel.viewModelScope.launch { viewModel.GetProfileCreationConfig(null) }
        }
    }



}
