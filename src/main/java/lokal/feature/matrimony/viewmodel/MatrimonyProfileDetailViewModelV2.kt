/*
 * Drives the detail screen for another person's matrimony profile. It seeds a state flow from
 * saved navigation extras, and fetches the profile by id when none was passed. The self-profile
 * and other-profile getters read that flow. Unlock requests come through onAction, which checks
 * the profiles, logs a tap, and then either routes to the package list or photo sheet or runs the
 * unlock use case through the request handler. A successful unlock writes the returned profile
 * into state, stores the remaining unlock count, and logs analytics and a data munch event.
 */
package lokal.feature.matrimony.viewmodel

import datamunch.DataMunchUseCase
import model.Gender
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import app.feed.tracking.DataMunchLogger
import app.matrimony.support.MatrimonyProfileUtils.toProfileBundle
import app.shared.ui.AppHelpers
import app.profile.usecase.ProfileMatchRunner
import profile.unlock.ProfileAction
import profile.unlock.UnlockState
import actions.ActionHandler as RequestHandler
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.datamunch.DataMunchEventType
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.utils.PrefsCounter
import matrimony.api.MatrimonyRepository
import core.AppContextHolder

class MatrimonyProfileDetailViewModelV2(
    private val requestHandler: RequestHandler,
    private val unlockNumberUseCase: ProfileMatchRunner,
    private val dataMunchUseCase: DataMunchUseCase,
    private val savedStateHandle: SavedStateHandle,
    private val matrimonyRepo: MatrimonyRepository
) : ViewModel() {

    /**
     * Set from "profile_id_extra", then replaced by the passed profile's id when a profile extra
     * exists.
     */
    var matrimonyProfileId: Int? = null
        private set

    var startOrigin: String? = null
        private set

    /**
     * Every getter and the unlock flow read profiles from this flow, so updating it is how a
     * fetched or unlocked profile reaches later calls.
     */
    private val _state = MutableStateFlow(MatrimonyProfileDetailsState())
    val state = _state.asStateFlow()

    init {
        // The handler gets this view model's scope before initState runs and before any request
        // can go through it.
        requestHandler.scope = viewModelScope
        initState()
    }

    private fun getMatrimonyBundleForInteractions(
        profile: MatrimonyProfile
    ): Bundle {
        // Returns an empty bundle when the application context or self profile is missing, so the
        // event then carries nothing from here.
        val app = AppContextHolder.application ?: return Bundle()
        val self = selfProfile ?: return Bundle()
        return AnalyticsEventBuilder().apply {
            addBundle(AppHelpers.buildProfileBundle(app, self))
            setProfileId(profile.id.toString())
            bundle.putString("category_name_eng", "matrimony")
        }.bundle
    }

    /**
     * Clears loading on both outcomes; a failure stores the error message and drops any profile
     * and the unlocked flag.
     */
    private fun getProfile(profileId: Int) {
        viewModelScope.launch {
            matrimonyRepo.fetchProfile(profileId).onSuccess { profile ->
                _state.update {
                    it.copy(
                        loading = false,
                        theirProfile = profile,
                        isUnlocked = profile.isUnlocked
                    )
                }
            }.onFailure { err ->
                _state.update {
                    it.copy(
                        loading = false,
                        theirProfile = null,
                        error = err.message,
                        isUnlocked = false
                    )
                }
            }
        }
    }

    /**
     * Loading stays true only when no profile extra was passed, and a fetch starts only if
     * "profile_id_extra" is present; with neither, loading remains true and nothing is fetched.
     */
    private fun initState() {
        val theirProfile = savedStateHandle.get<MatrimonyProfile>("matrimony_profile_extra")
        val selfProfile = savedStateHandle.get<MatrimonySelfProfile>("matrimony_self_profile_extra")

        matrimonyProfileId = savedStateHandle["profile_id_extra"]
        startOrigin = savedStateHandle["start_origin"]

        _state.update {
            it.copy(
                loading = theirProfile == null,
                theirProfile = theirProfile,
                selfProfile = selfProfile,
                isUnlocked = theirProfile?.isUnlocked == true
            )
        }

        if (theirProfile != null) {
            matrimonyProfileId = theirProfile.id
        } else {
            matrimonyProfileId?.let { getProfile(it) }
        }
    }

    /**
     * Read once on first use; an absent source becomes the empty string.
     */
    val eventSource: String by lazy { savedStateHandle["matrimony_source_extra"] ?: "" }

    /**
     * Only the unlock action is handled; any other action does nothing and never calls the
     * callback.
     */
    fun onAction(action: ProfileAction, onActionResult: (UnlockState) -> Unit) {
        when (action) {
            ProfileAction.UnlockNumberAction -> onUnlockAction(onActionResult)
            else -> {}
        }
    }

    /**
     * The caller passes the other profile here, so its id, not the self id, goes into the
     * interaction bundle.
     */
    private fun logRevealContactEvent(unlocksLeft: Int?, selfProfile: MatrimonyProfile) {
        val unlocksLeftStr = unlocksLeft?.toString()
        AnalyticsEventBuilder().apply {
            addBundle(getMatrimonyBundleForInteractions(selfProfile))
            bundle.putString("unlocks_left", unlocksLeftStr)
            setEventSource(eventSource)
        }.let {
            // The type is fixed to Tap, so only the logTap branch runs.
            val eventType: EventType = EventType.Tap
            val params = it.bundle
            if (eventType == EventType.ScreenView) {
                Analytics.logScreenView(
                    "contact_unlocked",
                    "other_profile_details_screen",
                    params,
                    "matrimony_detail_screen"
                )
            } else if (eventType == EventType.Tap) {
                Analytics.logTap(
                    "contact_unlocked",
                    "other_profile_details_screen",
                    params,
                    "matrimony_detail_screen"
                )
            } else if (eventType == EventType.Impression) {
                Analytics.logEvent(
                    "contact_unlocked",
                    "impression",
                    "other_profile_details_screen",
                    "matrimony_detail_screen",
                    params
                )
            }
        }
        // A second event fires only when the count is exactly zero; a null count logs nothing
        // extra.
        if (unlocksLeft == 0) Analytics.logTap(
            "unlocks_exhausted",
            "other_profile_details_screen",
            null,
            null
        )
    }

    /**
     * A null self profile opens the package list with the other profile's id. A missing other
     * profile or application context fails. Only after these checks is the tap logged.
     */
    private fun onUnlockAction(onActionResult: (UnlockState) -> Unit) {
        val mySelfProfile = selfProfile
        if (mySelfProfile == null) {
            onActionResult(UnlockState.PackageList(theirProfile?.id))
            return
        }

        val otherProfile = theirProfile
        val selfProfile = selfProfile
        if (otherProfile == null || selfProfile == null) {
            onActionResult(UnlockState.UnlockFailed())
            return
        }

        val app = AppContextHolder.application
        if (app == null) {
            onActionResult(UnlockState.UnlockFailed())
            return
        }

        Analytics.logTap("tap_unlock", "other_profile_details_screen", AnalyticsEventBuilder().apply {
            addBundle(AppHelpers.buildProfileBundle(app, selfProfile))
            setEventSource(eventSource)
            addBundle(otherProfile.toProfileBundle())
        }.bundle, null)

        // Example: gender FEMALE with profilePics null or empty gets the photo sheet even when the
        // profile is paid, before any request.
        if (selfProfile.gender == Gender.FEMALE && selfProfile.profilePics.isNullOrEmpty()) {
            onActionResult(UnlockState.FemaleNoPhotoSheet)
            return
        }

        // Without a package the package list opens with no request. With one the unlock is
        // requested, and a 402 error also opens the package list.
        if (!selfProfile.isPaid) {
            onActionResult(UnlockState.PackageList(null))
        } else requestHandler.execute(
            unlockNumberUseCase,
            ProfileMatchRunner.Input(
                selfProfile.id,
                otherProfile.id,
                selfProfile.packageId
            ),
            { /* Ignore */ },
            { status: MatrimonyStatus ->
                DataMunchLogger.logDataMunchEvent(
                    requestHandler,
                    dataMunchUseCase,
                    TAG,
                    otherProfile.id,
                    selfProfile.id,
                    DataMunchEventType.PROFILE_UNLOCKED
                )
                logRevealContactEvent(status.unlocksLeft, otherProfile)
                // Marks the returned profile itself, so the stored copy and the result passed to
                // the callback both report unlocked.
                status.profile.isUnlocked = true
                _state.update {
                    it.copy(theirProfile = status.profile, isUnlocked = true)
                }
                // Stores the count from the response under this key, overwriting any earlier
                // value.
                PrefsCounter.putInt(app, status.unlocksLeft, "user_package_unlock_remaining_count")

                onActionResult(
                    UnlockState.UnlockSuccess(status)
                )
            },
            { error ->
                if (error.code == 402) onActionResult(UnlockState.PackageList(null))
                else onActionResult(UnlockState.UnlockFailed())
            }
        )
    }

    /**
     * Both getters read the current state value, so they see a fetched or unlocked profile as soon
     * as the update runs.
     */
    val selfProfile: MatrimonySelfProfile?
        get() = _state.value.selfProfile

    val theirProfile: MatrimonyProfile?
        get() = _state.value.theirProfile

    // Reporting needs a self profile without the flag or a card type 1 profile, and no earlier report
    fun isReportAvailable(): Boolean {
        // && binds before ||, so reporting is available when the self profile is unpaid or the
        // card type is 1, and the profile is not reported. A null self profile counts as paid.
        // Example: paid self, cardType 1, isReported false gives true; paid self, cardType 2 gives
        // false.
        return !((selfProfile?.isPaid != false) && (theirProfile?.cardType != 1) || theirProfile?.isReported == true)
    }

    /**
     * Ids are passed as they are, so either can be null when its profile is missing.
     */
    fun logDataMunchProfileViewed() {
        DataMunchLogger.logDataMunchEvent(
            requestHandler,
            dataMunchUseCase,
            TAG,
            theirProfile?.id,
            selfProfile?.id,
            DataMunchEventType.PROFILE_VIEWED
        )
    }

    companion object {
        /**
         * Tag passed with every data munch event logged from this view model.
         */
        private const val TAG = "MatrimonyProfileDetailsViewModelV2"
    }
}
