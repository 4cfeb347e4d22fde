package launch

import android.app.Activity
import android.content.Intent
import get.lokal.matrimony.ui.activity.LocationActivity

/**
 * Moves a new or logged-out user from the splash to onboarding, carrying the deeplink (if any) as
 * the `uri` extra so it can be opened after login.
 */
object ComposeInternals {

    @JvmStatic
    fun launchTarget(activity: Activity, target: String?) {
        val intent = Intent("get.lokal.hyderabadmatrimony.location.action.VIEW")
        intent.setClass(activity, LocationActivity::class.java)
        if (!target.isNullOrEmpty()) {
            intent.putExtra("uri", target)
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
