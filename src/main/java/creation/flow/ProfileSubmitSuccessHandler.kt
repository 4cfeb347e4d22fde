/*
 * Runs when a profile is submitted successfully. It logs success analytics, updates two shared
 * preferences and caches the profile. It then schedules photo selection after a delay on the
 * activity's lifecycle scope. The flag it passes on comes from the preference checks done before
 * launching.
 */
package creation.flow

import auth.ScreenShowState
import app.home.events.AnalyticsEventBuilder
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.utils.PrefsCounter
import app.matrimony.support.MatrimonyProfileUtils
import androidx.lifecycle.lifecycleScope

class ProfileSubmitSuccessHandler(
    private val activity: ProfileCreationFlowActivity
) : (MatrimonySelfProfile) -> Unit {
    override fun invoke(profile: MatrimonySelfProfile) {
        val currentActivity = activity

        // The view model is looked up on each call, and the screen label is attached to the
        // success event.
        currentActivity.getViewModel().logEvent(
            PCEvent(
                eventName = "profile_creation_success",
                eventType = EventType.ScreenView,
                pageName = "profile_creation_success",
                extraData = AnalyticsEventBuilder().apply {
                    putScreen(currentActivity.getViewModel().screenLabel)
                }.bundle
            )
        )
        // Female profiles log a second, separate success event.
        if (profile.isFemale) {
            currentActivity.getViewModel().logEvent(
                PCEvent(
                    eventName = "female_profile_creation_success",
                    eventType = EventType.ScreenView,
                    pageName = "female_profile_creation_success"
                )
            )
        }
        var shouldNotify = false
        // Stores the ordinal of DO_NOT_SHOW as an int under the multi-district blocker key.
        PrefsCounter.putInt(
            currentActivity,
            ScreenShowState.DO_NOT_SHOW.ordinal,
            "multi_district_blocker_info_state"
        )
        // The mandatory-picture flag is written, and shouldNotify is set, only when the profile is
        // female and that preference is true. Its default of false keeps both untouched when the
        // key is absent.
        if (profile.isFemale && PrefsCounter.getBoolean(
                currentActivity,
                "is_matrimony_female_profile_pic_mandatory",
                false
            )
        ) {
            PrefsCounter.putBoolean(
                currentActivity,
                "mandatory_create_female_profile_pic_required",
                true
            )
            shouldNotify = true
        }
        // The profile is cached before the delayed coroutine starts.
        MatrimonyProfileUtils.cacheSelfProfile(profile, true)
        // lifecycleScope cancels the launch if the activity is destroyed before the delay ends, in
        // which case photo selection never opens.
        currentActivity.lifecycleScope
            .launch { submitSuccessDelay(currentActivity, profile, shouldNotify) }
    }
}
