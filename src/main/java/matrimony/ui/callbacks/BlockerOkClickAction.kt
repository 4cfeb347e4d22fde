/*
 * Handles the OK tap on the post-login blocker screen. It sends a tap_ok analytics event built
 * from the profile, records that the blocker was shown, then closes the screen with a success
 * result.
 */
package matrimony.ui.callbacks

import android.app.Activity
import app.analytics3.Analytics
import auth.ScreenShowState
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity
import lokal.libraries.common.utils.PrefsCounter

class BlockerOkClickAction(
    private val activity: PostLoginBlockerActivity,
    private val profile: MatrimonySelfProfile,
) : Function0<Unit> {
    override operator fun invoke() {
        Analytics.trackEvent(
            "tap_ok",
            "communication",
            with(this.activity) { profile.buildAnalyticsParams() }.bundle,
            null
        )
        // The ALREADY_SHOWN ordinal is stored with the multi_district_blocker_info_state key
        // before finish(), so the shown-state is saved by the time control leaves this screen.
        PrefsCounter.putInt(this.activity, ScreenShowState.ALREADY_SHOWN.ordinal, "multi_district_blocker_info_state")
        // OK tells the home redirection, which opened this screen for a result, to move on.
        this.activity.setResult(Activity.RESULT_OK)
        this.activity.finish()
    }
}
