/*
 * Loads two option sets for a matrimony profile form, the profile questions and the native state
 * and district, and turns each into dynamic form fields, pre-filled from any saved draft.
 * fetchForm must be called first. Each trigger LiveData restarts its load through switchMap, and
 * combinedFormStatus merges the two loads into one status. getDynamicFormData and
 * getLocationFormData only map what those loads emit, and every emission rebuilds the fields after
 * reading the drafts into the shared profileFormDraft. Answers are saved with storeFormData and
 * sent with submitForm, whose result comes back through submitFormResponseLiveData.
 */
package lokal.feature.matrimony.viewmodel.profile.creation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import dynamicform.DynamicFormUseCase

import events.Event

import fields.FormField

import transform.ProfileTransformer

import model.Gender

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import livedata.combineLiveData

import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreation.form.ProfileRelation
import lokal.libraries.common.api.datamodels.dynamic.content.DateFormField
import lokal.libraries.common.api.datamodels.dynamic.content.DynamicFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputFormField
import lokal.libraries.common.api.datamodels.dynamic.content.InputSectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.SelectionFormField
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType
import lokal.libraries.common.api.datamodels.dynamic.content.form.date.DateSelectionLimit
import lokal.libraries.common.api.datamodels.dynamic.content.form.input.InputValidation
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.RenderStyle
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionDynamicFieldSearch
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionValidation
import lokal.libraries.common.viewmodel.toSingleEvent

import api.client.awaitResponse

import location.LocationPreferences

import profileform.LocationFormText
import options.SelectionOptions as LocationOptions
import profileform.ProfileFormDraft
import options.ProfileFormOptions
import profileform.ProfileFormText

import resource.Resource
import resource.ResourceStatus

import app.matrimony.form2.MatrimonyFormUseCase

import network.NetworkUtils
import util.hasNativeLocationSelected

/**
 * useCase supplies both option loads and the repository used for submission, while
 * dynamicFormUseCase reads and writes drafts by form name; ioDispatcher runs every load and the
 * submission.
 */
class MatrimonyProfileCreationViewModel(
    private val useCase: MatrimonyFormUseCase,
    private val ioDispatcher: CoroutineDispatcher,
    private val transformer: ProfileTransformer,
    private val dynamicFormUseCase: DynamicFormUseCase
) : ViewModel() {

    /**
     * Set only by setSelectedRelation, from profileRelationsMapping; it is the fallback for
     * selectedGenderId and selectedGenderType when no gender option is held.
     */
    var selectedRelationData: ProfileRelation? = null
    /**
     * Keyed by relation id written as Int digits; setSelectedRelation truncates the option id with
     * toInt before the lookup. While this is null, choosing a relation leaves selectedRelationData
     * as it was.
     */
    var profileRelationsMapping: Map<String, ProfileRelation>? = null
    var source: String? = null

    private val _selectedRelationOption = MutableLiveData<SelectionOption>()
    val selectedRelationOption: LiveData<SelectionOption> = _selectedRelationOption
    /**
     * Takes priority over selectedRelationData in selectedGenderId and selectedGenderType;
     * setSelectedRelation unselects and clears it whenever a relation is chosen.
     */
    var selectedGenderOption = MutableLiveData<SelectionOption?>()
    /**
     * Read through selectedStateIdOrDefault only while hasNativeLocationSelected is set; otherwise
     * the stored preference is used.
     */
    var selectedStateId = MutableLiveData<Int?>()
    var selectedDistrictId = MutableLiveData<Int?>()
    /**
     * One shared holder for both forms: processDraft and processLocationDraft write into it, and
     * the field builders read its values as defaults. Whichever builder runs last decides name.
     */
    private val profileFormDraft = ProfileFormDraft()
    /**
     * Each posted Unit makes switchMap start a fresh load and drop the LiveData of the previous
     * one.
     */
    private val formTrigger = MutableLiveData<Unit>()
    /**
     * Emits LOADING first, then whatever getProfileForm returns; as a liveData builder the block
     * runs only while the result is observed.
     */
    val formOptions: LiveData<Resource<ProfileFormOptions>> =
        formTrigger.switchMap {
            liveData {
                emit(Resource(ResourceStatus.LOADING, null, null, 200))
                withContext(ioDispatcher) {
                    emit(useCase.getProfileForm())
                }
            }
        }

    private val locationFormTrigger = MutableLiveData<Unit>()
    /**
     * Same pattern as formOptions, but for native location data; fetchForm and retryFormFetch are
     * its only triggers.
     */
    val locationOptions: LiveData<Resource<LocationOptions>> = locationFormTrigger.switchMap {
        liveData {
            emit(Resource(ResourceStatus.LOADING, null, null, 200))
            withContext(ioDispatcher) {
                emit(useCase.getNativeLocationData())
            }
        }
    }

    /**
     * The cases are checked in order. For example, form SUCCESS with location ERROR and code 503
     * gives FAILURE with 503, and two ERRORs give FAILURE with the form's code. Both SUCCESS gives
     * SUCCESS. Any other mix, such as one side FAILURE or NO_INTERNET, falls through to LOADING.
     */
    val combinedFormStatus: LiveData<Resource<Any>> = combineLiveData(formOptions, locationOptions) { formOptionsResource, locationOptionsResource ->
        when {
            // A null means that side has not emitted yet, for example before fetchForm has posted
            // its trigger.
            formOptionsResource == null || locationOptionsResource == null -> Resource(ResourceStatus.LOADING, null, null, 200)
            formOptionsResource.status == ResourceStatus.LOADING || locationOptionsResource.status == ResourceStatus.LOADING -> Resource(ResourceStatus.LOADING, null, null, 200)
            (formOptionsResource.status == ResourceStatus.ERROR || locationOptionsResource.status == ResourceStatus.ERROR) -> Resource(
                ResourceStatus.FAILURE,
                null,
                null,
                if (formOptionsResource.status == ResourceStatus.ERROR) formOptionsResource.statusCode else locationOptionsResource.statusCode,
            )

            // SUCCESS carries only a marker message and no data; the options themselves are read
            // from formOptions and locationOptions.
            formOptionsResource.status == ResourceStatus.SUCCESS && locationOptionsResource.status == ResourceStatus.SUCCESS -> Resource(ResourceStatus.SUCCESS, "Success", null, 200)
            else -> Resource(ResourceStatus.LOADING, null, null, 200)
        }
    }

    /**
     * Holds the field map of the latest submitForm call; each new value starts one submission.
     */
    private val submitFormTrigger = MutableLiveData<Map<String, Any>>()
    /**
     * Emits LOADING, then one result: NO_INTERNET with code 408 when the network check fails, so
     * no request is sent, otherwise the awaited submitProfile response.
     */
    val submitFormResponseLiveData: LiveData<Resource<MatrimonySelfProfile>> = submitFormTrigger.switchMap { fields ->
        liveData<Resource<MatrimonySelfProfile>> {
            emit(Resource(ResourceStatus.LOADING, null, null, 200))
            withContext(ioDispatcher) {
                val repository = useCase.repository
                // The network check uses the repository's context and runs before any request is
                // built.
                val response: Resource<MatrimonySelfProfile> = if (!NetworkUtils.isNetworkAvailable(repository.context)) {
                    Resource(ResourceStatus.NO_INTERNET, null, null, 408)
                } else {
                    repository.profileDataSource.submitProfile(fields).awaitResponse().map { it }
                }
                emit(response)
            }
        }
    }.toSingleEvent()

    val progressLoaderTrigger = MutableLiveData<Boolean>()
    val closeScreenTrigger = MutableLiveData<Event<Unit>>()

    /**
     * Returns today's day and month with the year reduced by yearsOffset, in the given pattern.
     * Calendar is lenient by default, so a 29 February today becomes 1 March when the target year
     * is not a leap year. The result is null if SimpleDateFormat rejects the pattern or formatting
     * throws.
     */
    private fun getDateWithYearsOffset(yearsOffset: Int, format: String): String? {
        val calendar = Calendar.getInstance()
        val currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        val currentMonth = calendar.get(Calendar.MONTH)
        val currentYear = calendar.get(Calendar.YEAR)
        calendar.set(currentYear - yearsOffset, currentMonth, currentDayOfMonth)
        return try {
            SimpleDateFormat(format, Locale.US).format(calendar.time)
        } catch (e: Exception) {
            null
        }
    }

    // Restores the saved profile form values into profileFormDraft.
    private fun processDraft(draft: HashMap<String, Any>?, options: ProfileFormOptions, defaultName: String) {
        // A missing draft returns early, so values already in profileFormDraft are kept rather
        // than cleared.
        draft ?: return
        profileFormDraft.dateOfBirth = draft["date_of_birth"] as? String
        // A missing or empty saved name is replaced by defaultName, so the name field always gets
        // a non-null default.
        profileFormDraft.name = (draft["name"] as? String).takeUnless { it.isNullOrEmpty() } ?: defaultName
        // Only ids stored as Double are read; 4.0 becomes 4 and selects the option with id 4. An
        // id of any other type, or with no match, gives a null selection.
        profileFormDraft.religion = getOptionFromId((draft["religion"] as? Double)?.toInt(), options.religion)
        profileFormDraft.caste = getOptionFromId((draft["caste"] as? Double)?.toInt(), options.caste)
        profileFormDraft.salary = getOptionFromId((draft["salary"] as? Double)?.toInt(), options.salary)
        profileFormDraft.jobType = getOptionFromId((draft["job_type"] as? Double)?.toInt(), options.jobType)
        profileFormDraft.qualification = getOptionFromId((draft["qualification"] as? Double)?.toInt(), options.qualification)
        profileFormDraft.maritalStatus = getOptionFromId((draft["marital_status"] as? Double)?.toInt(), options.maritalStatus)
        profileFormDraft.motherTongue = getOptionFromId((draft["mother_tongue"] as? Double)?.toInt(), options.motherTongue)
    }

    // Restores the saved location form values into profileFormDraft.
    private fun processLocationDraft(draft: HashMap<String, Any>?, options: LocationOptions, defaultName: String) {
        draft ?: return
        // Writes the same name slot as processDraft; a missing or empty name becomes defaultName.
        profileFormDraft.name = (draft["name"] as? String).takeUnless { it.isNullOrEmpty() } ?: defaultName
        // States and districts are matched only against the loaded option lists, so a saved
        // district outside options.districts gives no default.
        profileFormDraft.state = getOptionFromId((draft["state"] as? Double)?.toInt(), options.states)
        profileFormDraft.district = getOptionFromId((draft["district"] as? Double)?.toInt(), options.districts)
    }

    /**
     * Wraps the one matching option in a list, since that is the form fields' default selection
     * type. For example, id 2 against ids 1, 2, 3 gives a one-item list, and id 9 gives null. Null
     * id or options also give null.
     */
    private fun getOptionFromId(id: Int?, options: List<SelectionOption>?): List<SelectionOption>? {
        if (id == null || options == null) return null
        return options.find { it.id == id }?.let { listOf(it) }
    }

    private fun getLocationSelectionFormData(
        options: LocationOptions,
        formText: LocationFormText,
        gender: Gender
    ): List<DynamicFormField> {
        // Reads the location draft before the fields are built so that profileFormDraft.state and
        // district become their defaults.
        processLocationDraft(dynamicFormUseCase.getDraft("matrimony_location_selection"), options, "")
        // Each location question takes at most one choice, and each has its own error text.
        val stateSelectionValidation = SelectionValidation(
            maxSelectionCount = 1,
            errorMessage = formText.stateValidationMessage
        )
        val districtSelectionValidation = SelectionValidation(
            maxSelectionCount = 1,
            errorMessage = formText.districtValidationMessage
        )

        // Keys end in the gender ordinal, so forms built for different genders never share field
        // keys. The district field is not editable and depends on the state field; {state} in its
        // base and search URLs refers to that field. Search starts after 2 characters with a 500
        // ms debounce.
        return listOf(
            InputSectionFormField(
                key = "native_location_section_${gender.ordinal}",
                name = "native_location_section",
                type = DynamicFieldType.INPUT_SECTION,
                isEssential = true,
                subFields = listOf(
                    SelectionFormField(
                        key = "state_${gender.ordinal}",
                        type = DynamicFieldType.RADIO,
                        title = formText.stateValue,
                        name = "state",
                        isEssential = true,
                        hint = formText.stateHint,
                        validation = stateSelectionValidation,
                        style = RenderStyle.FIELD,
                        defaultSelectedValue = profileFormDraft.state,
                        values = options.states
                    ),
                    SelectionFormField(
                        key = "district_${gender.ordinal}",
                        type = DynamicFieldType.RADIO,
                        title = formText.districtValue,
                        name = "district",
                        isEssential = true,
                        hint = formText.districtHint,
                        helperText = formText.districtHelperText,
                        isEditable = false,
                        validation = districtSelectionValidation,
                        style = RenderStyle.FIELD,
                        defaultSelectedValue = profileFormDraft.district,
                        valuesSearch = SelectionDynamicFieldSearch(
                            searchUrl = "https://matrimony.service.example/api/v1/locations/search/?state_id={state}&q={user_input}",
                            minCharToSearch = 2,
                            debounceTime = 500
                        ),
                        constraints = listOf(
                            DynamicFieldConstraint(
                                field = "state"
                            )
                        ),
                        baseUrl = "https://matrimony.service.example/api/v1/locations/{state}/districts"
                    )
                )
            )
        )
    }

    /**
     * Builds three sections of profile questions: details, religion and caste, and education and
     * employment. Options come from the loaded lists and defaults from profileFormDraft.
     */
    private fun getFormData(
        apiFormOptions: ProfileFormOptions,
        profileFormText: ProfileFormText,
        gender: Gender
    ): List<DynamicFormField> {
        // The draft must be read before the fields are built, since their defaults come from
        // profileFormDraft; a missing saved name falls back to nameText.
        processDraft(dynamicFormUseCase.getDraft("matrimony_profile_creation"), apiFormOptions, profileFormText.nameText)
        // One validation object is shared by every selection question here, allowing a single
        // choice with one common error message.
        val clearValueSelectionValidation = SelectionValidation(
            maxSelectionCount = 1,
            errorMessage = profileFormText.selectionValidationMessage
        )

        // The name needs at least 3 characters and takes at most 60. The birth date must fall
        // between 70 years ago and 18 years ago for FEMALE, or 21 years ago for any other gender,
        // in dd/MM/yyyy. Caste, like district, is not editable and depends on religion; it is
        // searched through contentValuesHost.
        return listOf(
            InputSectionFormField(
                key = "details_${gender.ordinal}",
                type = DynamicFieldType.INPUT_SECTION,
                title = profileFormText.detailsText,
                name = "details",
                isEssential = true,
                subFields = listOf(
                    InputFormField(
                        key = "name_${gender.ordinal}",
                        name = "name",
                        isEssential = true,
                        type = DynamicFieldType.INPUT,
                        hint = profileFormText.nameText,
                        length = 96,
                        inputType = 1,
                        maxLength = 60,
                        defaultValue = profileFormDraft.name,
                        validation = listOf(
                            InputValidation(
                                regex = "^.{3,}\$",
                                errorMessage = profileFormText.nameValidationMessage
                            )
                        )
                    ),
                    DateFormField(
                        key = "dob_${gender.ordinal}",
                        title = profileFormText.dateOfBirthValue,
                        name = "date_of_birth",
                        isEssential = true,
                        type = DynamicFieldType.DATE,
                        dateFormat = "dd/MM/yyyy",
                        selectionLimit = DateSelectionLimit(
                            minimumDate = getDateWithYearsOffset(70, "dd/MM/yyyy"),
                            maximumDate = getDateWithYearsOffset(if (gender == Gender.FEMALE) 18 else 21, "dd/MM/yyyy")
                        ),
                        showMonthDayInHintOnDatePicker = true,
                        hint = profileFormText.dateOfBirthValue,
                        placeholder = profileFormText.dateOfBirthHint,
                        defaultDate = profileFormDraft.dateOfBirth
                    ),
                    SelectionFormField(
                        key = "mother_tongue_${gender.ordinal}",
                        title = profileFormText.motherTongueValue,
                        hint = profileFormText.motherTongueValue,
                        name = "mother_tongue",
                        isEssential = true,
                        type = DynamicFieldType.RADIO,
                        style = RenderStyle.FIELD,
                        defaultSelectedValue = profileFormDraft.motherTongue,
                        values = apiFormOptions.motherTongue,
                        validation = clearValueSelectionValidation
                    ),
                    SelectionFormField(
                        key = "marital_status_${gender.ordinal}",
                        title = profileFormText.maritalStatusValue,
                        hint = profileFormText.maritalStatusValue,
                        name = "marital_status",
                        isEssential = true,
                        type = DynamicFieldType.RADIO,
                        style = RenderStyle.FIELD,
                        defaultSelectedValue = profileFormDraft.maritalStatus,
                        values = apiFormOptions.maritalStatus,
                        validation = clearValueSelectionValidation
                    )
                )
            ),
            InputSectionFormField(
                key = "religion_section_${gender.ordinal}",
                title = profileFormText.religionSectionText,
                name = "religion_section",
                isEssential = true,
                type = DynamicFieldType.INPUT_SECTION,
                subFields = listOf(
                    SelectionFormField(
                        key = "religion_${gender.ordinal}",
                        title = profileFormText.religionValue,
                        hint = profileFormText.religionValue,
                        name = "religion",
                        isEssential = true,
                        type = DynamicFieldType.RADIO,
                        style = RenderStyle.FIELD,
                        defaultSelectedValue = profileFormDraft.religion,
                        values = apiFormOptions.religion,
                        validation = clearValueSelectionValidation
                    ),
                    SelectionFormField(
                        key = "caste_${gender.ordinal}",
                        title = profileFormText.casteValue,
                        hint = profileFormText.casteValue,
                        helperText = profileFormText.casteHint,
                        name = "caste",
                        isEssential = true,
                        isEditable = false,
                        type = DynamicFieldType.RADIO,
                        style = RenderStyle.FIELD,
                        defaultSelectedValue = profileFormDraft.caste,
                        valuesSearch = SelectionDynamicFieldSearch(
                            searchUrl = "${contentValuesHost()}api/v1/content-values/search/?category={religion}&caste={user_input}",
                            minCharToSearch = 2,
                            debounceTime = 500
                        ),
                        constraints = listOf(
                            DynamicFieldConstraint(
                                field = "religion"
                            )
                        ),
                        baseUrl = "${contentValuesHost()}api/v1/content-values/?category={religion}",
                        validation = clearValueSelectionValidation
                    )
                )
            ),
            InputSectionFormField(
                key = "education_and_employment_section_${gender.ordinal}",
                title = profileFormText.educationSectionText,
                name = "education_and_employment_section",
                isEssential = true,
                type = DynamicFieldType.INPUT_SECTION,
                subFields = listOf(
                    SelectionFormField(
                        key = "highest_education_${gender.ordinal}",
                        title = profileFormText.qualificationValue,
                        hint = profileFormText.qualificationValue,
                        name = "qualification",
                        isEssential = true,
                        type = DynamicFieldType.RADIO,
                        style = RenderStyle.FIELD,
                        defaultSelectedValue = profileFormDraft.qualification,
                        values = apiFormOptions.qualification,
                        validation = clearValueSelectionValidation
                    ),
                    SelectionFormField(
                        key = "employed_in_${gender.ordinal}",
                        title = profileFormText.jobTypeValue,
                        hint = profileFormText.jobTypeValue,
                        name = "job_type",
                        isEssential = true,
                        type = DynamicFieldType.RADIO,
                        style = RenderStyle.FIELD,
                        defaultSelectedValue = profileFormDraft.jobType,
                        values = apiFormOptions.jobType,
                        validation = clearValueSelectionValidation
                    ),
                    SelectionFormField(
                        key = "monthly_income_${gender.ordinal}",
                        title = profileFormText.salaryValue,
                        hint = profileFormText.salaryValue,
                        name = "salary",
                        isEssential = true,
                        type = DynamicFieldType.RADIO,
                        style = RenderStyle.FIELD,
                        defaultSelectedValue = profileFormDraft.salary,
                        values = apiFormOptions.salary,
                        validation = clearValueSelectionValidation
                    )
                )
            )
        )
    }

    /**
     * Returns a new LiveData on each call, mapped from formOptions. Every emission, LOADING
     * included, goes through Resource.map, and each options result rebuilds the fields and
     * re-reads the profile draft. The gender chosen here fixes the keys and the latest allowed
     * birth date.
     */
    fun getDynamicFormData(
        formText: Pair<Gender, ProfileFormText>
    ): LiveData<Resource<List<FormField<out DynamicFormField>>>> {
        val selectedGender = formText.first
        val profileFormText = formText.second
        return formOptions.map { formOptionResource ->
            formOptionResource.map { formOptions ->
                transformer.transform(
                    getFormData(formOptions, profileFormText, selectedGender)
                )
            }
        }
    }

    /**
     * Mirrors getDynamicFormData for the location form: each locationOptions emission rebuilds the
     * state and district fields after re-reading the location draft.
     */
    fun getLocationFormData(
        formText: Pair<Gender, LocationFormText>
    ): LiveData<Resource<List<FormField<out DynamicFormField>>>> {
        val selectedGender = formText.first
        val locationFormText = formText.second
        return locationOptions.map { locationFormOptionResource ->
            locationFormOptionResource.map { formOptions ->
                transformer.transform(
                    getLocationSelectionFormData(formOptions, locationFormText, selectedGender)
                )
            }
        }
    }

    /**
     * Starts both loads; postValue may be called from any thread. If it is called again before
     * delivery, only the last posted value is seen.
     */
    fun fetchForm() {
        formTrigger.postValue(Unit)
        locationFormTrigger.postValue(Unit)
    }

    /**
     * Reloads only the profile options, and only after an ERROR, FAILURE or NO_INTERNET result;
     * with no value yet, nothing happens.
     */
    fun fetchFormAgainIfNeeded() {
        val status = formOptions.value?.status
        if (status == ResourceStatus.ERROR || status == ResourceStatus.FAILURE || status == ResourceStatus.NO_INTERNET) {
            formTrigger.postValue(Unit)
        }
    }

    /**
     * Retries one load per call. A form ERROR is retried first, and the location load is retried
     * only when the form is not in ERROR.
     */
    fun retryFormFetch() {
        when {
            formOptions.value?.status == ResourceStatus.ERROR -> formTrigger.postValue(Unit)
            locationOptions.value?.status == ResourceStatus.ERROR -> locationFormTrigger.postValue(Unit)
        }
    }

    /**
     * Choosing a relation clears any gender choice: the old option object is unselected before the
     * LiveData is nulled, so a shared option list no longer shows it as picked.
     */
    fun setSelectedRelation(option: SelectionOption) {
        _selectedRelationOption.value = option
        selectedGenderOption.value?.selected = false
        selectedGenderOption.value = null
        // A null option id, or a missing mapping, leaves selectedRelationData unchanged; an id
        // with no entry in the mapping sets it to null.
        option.id?.let { id ->
            val relationIdString = id.toInt().toString()
            profileRelationsMapping?.let { mapping ->
                selectedRelationData = mapping[relationIdString]
            }
        }
    }

    /**
     * Keeps the answers given so far as the draft of [formName], so the form reopens filled in.
     * Unanswered fields are left out.
     */
    fun storeFormData(formData: Map<String, Any?>, formName: String = "matrimony_profile_creation") {
        // Null answers are dropped before saving, which is why the !! that follows cannot throw.
        dynamicFormUseCase.saveDraft(formName, formData.filterValues { it != null }.mapValues { it.value!! })
    }

    /**
     * The map is posted, not set, so this may be called off the main thread;
     * submitFormResponseLiveData then runs one submission for it.
     */
    fun submitForm(fields: Map<String, Any>) {
        submitFormTrigger.postValue(fields)
    }

    /**
     * Uses setValue, so this must be called on the main thread; each call wraps a new Event.
     */
    fun triggerCloseScreen() {
        closeScreenTrigger.value = Event(Unit)
    }

    /**
     * Priority: the chosen gender option's id, then the relation's id, then -1 when neither
     * exists.
     */
    val selectedGenderId: Int
        get() = (selectedGenderOption.value?.id ?: selectedRelationData?.id ?: -1)

    /**
     * Same priority as selectedGenderId, ending at NEUTRAL.
     */
    val selectedGenderType: Gender
        get() = selectedGenderOption.value?.gender ?: selectedRelationData?.gender ?: Gender.NEUTRAL

    // Uses the live selection when hasNativeLocationSelected is set, otherwise the stored location.
    val selectedStateIdOrDefault: Int
        get() = if (hasNativeLocationSelected) selectedStateId.value ?: -1 else LocationPreferences.getNativeStateId(null)

    /**
     * The stored location id is a string; a value that is not numeric, like a missing live
     * selection, becomes -1.
     */
    val selectedDistrictIdOrDefault: Int
        get() = if (hasNativeLocationSelected) {
            selectedDistrictId.value ?: -1
        } else {
            LocationPreferences.getLocationId(null).toIntOrNull() ?: -1
        }

}

/**
 * The host the caste question's options and their search are fetched from: a setting (system
 * property `matrimony.service.url`), the form's given host by default.
 */
internal fun contentValuesHost(): String =
    System.getProperty("matrimony.service.url", "https://matrimony.service.example/")
