/*
 * Reports the outcome of loading self profiles to the profile screen. On success the list goes to
 * a task run on the UI thread. A slow connection or an error both set view state 2002, show a
 * matching message in the body title, and log a failure event carrying the message.
 */
package matrimony.ui.callbacks

import android.widget.TextView
import callback.LoadResultCallback
import inappupdate.ErrorTextBinder
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity

class ProfileLoadListener(
    private val activity: MatrimonyProfileActivity,
) : LoadResultCallback<List<MatrimonySelfProfile>> {
    override fun onSuccess(matrimonySelfProfiles: List<MatrimonySelfProfile>) {
        activity.runOnUiThread(androidx.fragment.app.h_2(13, this.activity, matrimonySelfProfiles))
    }

    override fun onSlowConnection(message: String) {
        activity.setViewState(2002)
        ErrorTextBinder.showError(
            activity.binding?.body?.titleView as TextView?,
            ErrorTextBinder.ErrorKind.SLOW_CONNECTION
        )
        // The two failure paths differ only in the error kind shown and the event name logged.
        activity.trackErrorEvent("slow_connection", "failure", message)
    }

    override fun onError(message: String) {
        activity.setViewState(2002)
        ErrorTextBinder.showError(
            activity.binding?.body?.titleView as TextView?,
            ErrorTextBinder.ErrorKind.ERROR
        )
        activity.trackErrorEvent("error", "failure", message)
    }
}
