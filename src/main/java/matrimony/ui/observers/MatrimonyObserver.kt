/*
 * Routes LiveData changes to one of several screens, chosen by the type passed in. Type 0 hands
 * the value to a function presenter. Type 1 reacts to the status of a profile deletion on
 * MatrimonySelfProfileDetailActivity. Any other type handles ActionEvent values for
 * ServerDowntimeDialogFragment. The presenter and value casts are unchecked, so a presenter or
 * value of the wrong class for its type throws ClassCastException.
 */
package matrimony.ui.observers

import app.analytics.ActionEvent
import app.home.events.AnalyticsEventBuilder
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Observer
import app.dialogs.ServerDowntimeDialogFragment
import logging.AppLogger
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import resource.ResourceStatus
import app.matrimony.support.AppDataCleaner
import app.matrimony.util.MatrimonyUtils

class MatrimonyObserver(val presenter: Any, val type: Int) : Observer<Any?> {

    override fun onChanged(p0: Any?) {
        when(type){
            0->{ (presenter as ((Any?) -> Unit)).invoke(p0)}
            1->{

                val event = p0 as ResourceStatus
                val that = presenter as MatrimonySelfProfileDetailActivity

                // Statuses not listed below, such as IDLE, leave the screen unchanged.
                when (event) {
                    ResourceStatus.LOADING -> {
                        that.binding.progressView.visibility = View.VISIBLE
                        // Blocks touch input on the whole window while the deletion runs; of the
                        // branches below, only the failure one clears this flag again.
                        that.window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        that.isDeleting = true
                    }
                    // An empty response counts as a completed deletion, just like SUCCESS.
                    ResourceStatus.SUCCESS, ResourceStatus.EMPTY_RESPONSE -> {
                        val eventBuilder = AnalyticsEventBuilder()

                        // A missing lokal_id gives null, so user_id is left out of the bundle and
                        // only the profile id is sent.
                        val senderLokalId: String? =
                            PreferenceManager.getDefaultSharedPreferences(that)?.let {
                                it.getString(
                                    "lokal_id",
                                    null
                                )
                            }

                        eventBuilder.bundle.apply {

                            senderLokalId?.let {
                                putString("user_id", it)
                            }

                            putInt("id", that.profile.id)
                        }

                        that.analyticsTracker.trackEvent(
                            "matrimony_profile_deleted",
                            that.analyticsTracker.source,
                            eventBuilder.bundle
                        )


                        that.binding.progressView.visibility = View.GONE
                        // Passes status code 1 and the location setting; the failure branch passes
                        // code 2 and an empty string.
                        that.updateProfileStatus(
                            1,
                            MatrimonyUtils.getLocationSetting(that)
                        )
                        // Runs last, after lokal_id has been read and the deletion event has been
                        // sent.
                        AppDataCleaner.clearAppData(that)
                    }
                    ResourceStatus.FAILURE, ResourceStatus.ERROR, ResourceStatus.NO_INTERNET -> {
                        that.binding.progressView.visibility = View.GONE
                        that.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                        that.isDeleting = false
                        that.updateProfileStatus(2, "")
                    }

                    else -> {}
                }
            }
            else->{
                val event = p0 as ActionEvent
                val that = presenter as ServerDowntimeDialogFragment

                AppLogger.logger.log("action event is $event")
                // Only the value "1" stops the countdown and refreshes the server status; any
                // other value is just logged.
                if (event.value == "1") {
                    that.cancelCountDownTimer()
                    that.serverDowntimeViewModel.refreshStatus()
                }
            }

        }
    }
}
