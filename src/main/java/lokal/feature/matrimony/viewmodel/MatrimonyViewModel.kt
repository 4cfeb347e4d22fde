/*
 * Holds the state behind the matrimony screens. Each public request method writes a value into a
 * private trigger LiveData. A switchMap turns that value into a repository-backed resource stream,
 * which is then split into separate data and status streams. It also decides from stored counters
 * whether to show a CSAT prompt. The profile-deletion feedback flow depends on call order: the
 * options list must have received form data before submitFeedback runs, or the question ids stay
 * -1 and no selected reasons are found.
 */
package lokal.feature.matrimony.viewmodel

import app.analytics3.Analytics
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import deletionfeedback.FeedbackAnswer
import deletionfeedback.FeedbackSubmission
import events.Event
import java.time.Instant
import java.time.Period
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.FeedbackForm
import lokal.libraries.common.api.datamodels.FeedbackOption
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.viewmodel.toSingleEvent
import matrimony.api.DeleteFormResource
import matrimony.api.MatrimonyRepository
import matrimony.api.PackageResource
import matrimony.api.ProfileFetchResource
import matrimony.api.ProfileResource
import matrimony.api.SubmitProfileDeletionFeedbackCall
import resource.Resource
import resource.ResourceStatus
import body.DeleteProfileResponse

/**
 * The repository supplies both the dispatcher passed to each resource and the service used for
 * feedback submission, and the application is the context for PrefsCounter reads.
 */
class MatrimonyViewModel(
    private val application1: Application,
    private val matrimonyRepo: MatrimonyRepository
) : ViewModel() {

    /**
     * Written with postValue, so callers can be on any thread, but the value reaches observers
     * only on a later main-thread pass.
     */
    private val _matrimonySelfProfile: MutableLiveData<MatrimonySelfProfile> = MutableLiveData()
    val matrimonySelfProfile: LiveData<MatrimonySelfProfile> = _matrimonySelfProfile

    /**
     * This flag is only ever set to true; nothing in this class resets it to false.
     */
    private val _matrimonyCsatLiveData = MutableLiveData<Boolean>()
    val exhaustFreeUsageTrigger = MutableLiveData<Event<Unit>>()

    /**
     * -1 means no tab has been chosen yet.
     */
    private val _selectedTabId = MutableLiveData(-1)
    val selectedTabId: LiveData<Int> = _selectedTabId

    // GetPackageInfo
    private val packageInfoTrigger = MutableLiveData<Int>()

    /**
     * Each new id replaces the earlier source, so a late result for an earlier id is no longer
     * delivered. A null id yields a single IDLE resource with no data.
     */
    private val _packageInfoResponse: LiveData<Resource<MatrimonyPackage>> = packageInfoTrigger.switchMap {
        it?.let {
            PackageResource(matrimonyRepo, it, matrimonyRepo.dispatcher).asLiveData()
        } ?: MutableLiveData(Resource<MatrimonyPackage>(ResourceStatus.IDLE, null, null, 200))
    }

    /**
     * Each emission is wrapped in a fresh MutableLiveData; only the status stream goes through
     * toSingleEvent.
     */
    val packageInfoData = _packageInfoResponse.switchMap { MutableLiveData(it.data) }
    val packageInfoStatus = _packageInfoResponse.switchMap { MutableLiveData(it.status) }.toSingleEvent()


    // Profile Details
    private val profileDetailsTrigger = MutableLiveData<Int>()

    private val _profileDetailsResponse: LiveData<Resource<MatrimonyProfile>> = profileDetailsTrigger.switchMap {
        it?.let {
            ProfileResource(matrimonyRepo, it, matrimonyRepo.dispatcher).asLiveData()
        } ?: MutableLiveData(Resource<MatrimonyProfile>(ResourceStatus.IDLE, null, null, 200))
    }

    val profileDetailsData = _profileDetailsResponse.switchMap { MutableLiveData(it.data) }
    val profileDetailsStatus = _profileDetailsResponse.switchMap { MutableLiveData(it.status) }.toSingleEvent()

    private val deleteMatrimonyProfileTrigger = MutableLiveData<Int>()

    private val _deleteMatrimonyProfileResponse: LiveData<Resource<DeleteProfileResponse>> =
        deleteMatrimonyProfileTrigger.switchMap {
            // Unlike the other triggers, there is no null fallback here; the id is passed straight
            // to ProfileFetchResource.
            ProfileFetchResource(matrimonyRepo, it, matrimonyRepo.dispatcher).asLiveData()
        }

    val deleteMatrimonyProfileData = _deleteMatrimonyProfileResponse.switchMap {
        MutableLiveData(it.data)
    }
    val deleteMatrimonyProfileStatus = _deleteMatrimonyProfileResponse.switchMap { MutableLiveData(it.status) }
        .toSingleEvent()

    fun deleteMatrimonyProfile(profileId: Int) {
        deleteMatrimonyProfileTrigger.value = profileId
    }

    fun getPackageInfo(packageId: Int) {
        // -1 marks "no package"; returning early leaves the earlier package result in place.
        if (packageId == -1) {
            return
        }
        packageInfoTrigger.value = packageId
    }

    fun getProfileDetails(profileId: Int) {
        // Setting the same id again still builds a new resource, so it starts another request.
        profileDetailsTrigger.value = profileId
    }

    fun setMatrimonySelfProfile(matrimonySelfProfile: MatrimonySelfProfile) {
        _matrimonySelfProfile.postValue(matrimonySelfProfile)
    }

    fun setSelectedTabId(tabId: Int) {
        _selectedTabId.postValue(tabId)
    }

    fun getMatrimonyCsatLivedata(): LiveData<Boolean> {
        return _matrimonyCsatLiveData
    }

    fun showMatrimonyCSATBottomSheet() {
        try {
            // Both dates are taken in the device's zone, so the day count follows the local
            // calendar.
            val currentDate = Instant.ofEpochMilli(System.currentTimeMillis()).atZone(ZoneId.systemDefault()).toLocalDate()
            // If the creation time was never stored, the default is now, which gives 0 days.
            val matrimonyProfileCreatedDate =
                Instant.ofEpochMilli(
                    PrefsCounter.getLong(application1, "matrimony_profile_created_day", System.currentTimeMillis())
                ).atZone(ZoneId.systemDefault()).toLocalDate()

            // Total whole days between the two dates: a profile made 40 days ago gives 40.
            val daysSinceAccountCreation = ChronoUnit.DAYS.between(
                matrimonyProfileCreatedDate,
                currentDate
            ).toInt()
            // Thresholds default to -1 when not configured, which makes each >= comparison true
            // for any non-negative count.
            val csatProfileCreatedDayCount =
                PrefsCounter.getInt(application1, -1, "csat_matrimony_profile_created_day_count")
            val matrimonyRequestCount =
                PrefsCounter.getInt(application1, 0, "matrimony_applied_request_count")
            val csatMatrimonyRequestSendCount = PrefsCounter.getInt(application1, -1, "csat_matrimony_request_send_count")

            val matrimonyProfileOpenedCount = PrefsCounter.getInt(application1, 0, "matrimony_profile_opened_count")
            val csatMatrimonyProfileIncrementBy = PrefsCounter.getInt(application1, -1, "csat_matrimony_increment_by_count")
            // Despite its name, this value is the profile-open threshold for both conditions.
            // Example with threshold 5 and increment 3: opens 1–5 pass, 6 and 7 fail, and 8 passes
            // because (8−5)%3 is 0.
            val csatMatrimonyProfileCreatedDay = PrefsCounter.getInt(application1, -1, "csat_matrimony_app_session_count")

            // Past the session threshold, the CSAT is only shown on every increment-by profile open
            val firstCondition = (daysSinceAccountCreation >= csatProfileCreatedDayCount) &&
                    ((matrimonyProfileOpenedCount <= csatMatrimonyProfileCreatedDay) ||
                            (matrimonyProfileOpenedCount - csatMatrimonyProfileCreatedDay) % csatMatrimonyProfileIncrementBy == 0)
            // Uses the same profile-open gate as the first condition but checks sent requests
            // instead of days since creation.
            val secondCondition = (matrimonyRequestCount >= csatMatrimonyRequestSendCount) &&
                    ((matrimonyProfileOpenedCount <= csatMatrimonyProfileCreatedDay) ||
                            (matrimonyProfileOpenedCount - csatMatrimonyProfileCreatedDay) % csatMatrimonyProfileIncrementBy == 0)

            // Both branches have the same effect. When neither condition holds, nothing is emitted
            // and the flag keeps its earlier value.
            if (firstCondition) {
                _matrimonyCsatLiveData.value = true
                return
            } else if (secondCondition) {
                _matrimonyCsatLiveData.value = true
                return
            }
        } catch (e: Exception) {
            // Any exception, such as an ArithmeticException from a stored increment of 0, is only
            // printed, and the flag stays unchanged.
            e.printStackTrace()
        }
    }

    // User Deletion CSAT Section
    private val profileDeletionFeedbackTrigger = MutableLiveData<Unit>()

    /**
     * Each call to getProfileDeletionFeedbackForm starts a fresh form fetch.
     */
    val profileDeletionFeedbackFormResponse: LiveData<Resource<FeedbackForm>> = profileDeletionFeedbackTrigger.switchMap {
        DeleteFormResource(matrimonyRepo, matrimonyRepo.dispatcher).asLiveData()
    }

    /**
     * These four fields are filled as a side effect of the options-list switchMap below. They hold
     * their defaults until form data arrives.
     */
    var profileDeletionFeedbackTitle: String = ""
    private var feedbackQuestionBankId: Int = -1
    private var deletionReasonQuestionId: Int = -1
    private var additionalFeedbackQuestionId: Int = -1

    /**
     * The side effects run only while this list has an observer. A response without data makes let
     * return null, so no list is emitted and the previous list stays.
     */
    val profileDeletionFeedbackOptionsList: LiveData<List<FeedbackOption>> =
        profileDeletionFeedbackFormResponse.switchMap { feedbackResponse ->
            if (feedbackResponse == null) {
                MutableLiveData(emptyList<FeedbackOption>())
            } else {
                feedbackResponse.data?.let { feedbackForm ->
                    val firstDeletionQuestion = feedbackForm.feedbackQuestions?.firstOrNull()
                    feedbackQuestionBankId = feedbackForm.id ?: -1
                    deletionReasonQuestionId = firstDeletionQuestion?.id ?: -1
                    additionalFeedbackQuestionId = feedbackForm.feedbackQuestions?.getOrNull(1)?.id ?: -1

                    profileDeletionFeedbackTitle = firstDeletionQuestion?.questionTitle.orEmpty()

                    MutableLiveData(firstDeletionQuestion?.options.orEmpty())
                }
            }
        }

    fun getProfileDeletionFeedbackForm() {
        profileDeletionFeedbackTrigger.value = Unit
    }

    private val submitProfileDeletionFeedbackTrigger: MutableLiveData<FeedbackSubmission> = MutableLiveData()

    fun submitFeedback(
        additionalFeedback: String?,
        screenName: String,
        profileId: Int
    ) {
        // Reads the list's current value. If the list was never observed or loaded, this is null
        // and no reasons are sent.
        var deletionReasons = profileDeletionFeedbackOptionsList.value?.filter { it.isSelected }.orEmpty()
        // The analytics event is logged before the submission is triggered, whatever the outcome
        // of that submission.
        logSubmitFeedbackEvent(deletionReasons, additionalFeedback, screenName, profileId)

        var reasonsAnswers: MutableList<FeedbackAnswer> = deletionReasons.map {
            FeedbackAnswer(
                questionBankId = deletionReasonQuestionId,
                answerBankId = it.id
            )
        }.toMutableList()

        // Any non-empty text, even whitespace, is sent as an answer to the second question.
        if (!additionalFeedback.isNullOrEmpty()) {
            reasonsAnswers.add(
                FeedbackAnswer(
                    questionBankId = additionalFeedbackQuestionId,
                    answerText = additionalFeedback
                )
            )
        }

        // Uses setValue, so submitFeedback must be called on the main thread.
        submitProfileDeletionFeedbackTrigger.value = FeedbackSubmission(
            feedbackQuestionBankId,
            reasonsAnswers
        )
    }

    val submitProfileDeletionFeedbackResponse = submitProfileDeletionFeedbackTrigger.switchMap {
        // This call gets the repository's service directly, rather than the dispatcher that the
        // other resources use.
        SubmitProfileDeletionFeedbackCall(matrimonyRepo, it, matrimonyRepo.serviceProvider.service)
            .createLiveData()
    }.toSingleEvent()

    private fun logSubmitFeedbackEvent(
        deletionReasons: List<FeedbackOption>,
        additionalFeedback: String?,
        screenName: String,
        profileId: Int
    ) {
        // The list's toString gives a bracketed form, so ids 3 and 7 become "[3, 7]".
        val reasonsIds = deletionReasons.map { it.id.toString() }.toString()

        val extras = Bundle().apply {
            putString("profile_id", profileId.toString())
            putString("options_selected", reasonsIds)
            // The comment is null when no text was given.
            putString("comment", additionalFeedback)
        }
        Analytics.logTap("tap_continue", screenName, extras, null)
    }

}
