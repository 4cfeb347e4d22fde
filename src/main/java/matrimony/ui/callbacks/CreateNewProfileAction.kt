/*
 * Lets a user on the female blocker screen start over. It logs a tap event, asks the view model to
 * delete the current self profile, and then either resets the app or shows a toast.
 */
package matrimony.ui.callbacks

import app.analytics3.Analytics
import android.widget.Toast
import app.shared.ui.AppHelpers
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity
import app.matrimony.support.AppDataCleaner

class CreateNewProfileAction(
    private val activity: PostLoginBlockerActivity,
    private val profile: MatrimonySelfProfile,
) : Function0<Unit> {
    override operator fun invoke() {
        Analytics.trackEvent(
            "tap_create_new_profile",
            "female_blocker",
            with(this.activity) { profile.buildAnalyticsParams() }.bundle,
            null
        )
        // The id is null when no self profile is loaded. The first lambda resets the app and the
        // second shows a short toast from a string resource.
        this.activity.viewModel.deleteProfile(
            this.activity.selfProfile?.id,
            {
                // Local data is cleared before the splash action starts. finishAffinity then
                // closes this activity and the ones below it in its task.
                AppDataCleaner.clearAppData(this.activity)
                AppHelpers.startActionIfResolvable(this.activity, "get.lokal.hyderabadmatrimony.splash.action.VIEW")
                this.activity.finishAffinity()
            },
            { Toast.makeText(this.activity, this.activity.getString(2132017634), 0).show() }
        )
    }
}
