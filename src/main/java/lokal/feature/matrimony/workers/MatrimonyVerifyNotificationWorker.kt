/*
 * A WorkManager Worker that sends a localized profile-verification reminder, limited by a counter
 * kept under "matrimony_verification_notif_count". Runs that read a count of 0, 1 or 2 increment
 * it and go on to send. A run that reads 3 cancels this worker class and returns Failure without
 * sending. Language, string resources and the analytics callback work as in the engagement worker.
 * DELAY_UNIT is exposed for scheduling code.
 */
package lokal.feature.matrimony.workers

import notification.NotificationCallback
import notificationmodel.NotificationResult

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager

import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.analytics3.AnalyticsTracker
import app.matrimony.support.ContactUtils
import app.matrimony.support.NotificationSender

import java.util.concurrent.TimeUnit

import lokal.libraries.common.utils.AppConstants
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.utils.WorkerCanceller

class MatrimonyVerifyNotificationWorker(val context: Context, params: WorkerParameters) :
        Worker(context, params) {

    companion object {
        @JvmField
        val DELAY_UNIT = TimeUnit.DAYS
    }

    lateinit var analytics: AnalyticsTracker
    override fun doWork(): ListenableWorker.Result {

        val enabled = ContactUtils.enabled
        // Reads 0 when the counter has never been stored.
        val notificationCount = PrefsCounter.getInt(applicationContext, 0, "matrimony_verification_notif_count")
        // Example: the first three runs read 0, 1 and 2 and pass; the fourth reads 3, calls
        // WorkerCanceller.cancel with this class and ends with Failure.
        if(notificationCount >= 3){
            WorkerCanceller.cancel(applicationContext, MatrimonyVerifyNotificationWorker::class.java)
            return ListenableWorker.Result.Failure()
        }else{
            // The increment happens before the stop check and the send, so a run stopped at the
            // next check still uses up one of the three.
            PrefsCounter.putInt(applicationContext, notificationCount+1, "matrimony_verification_notif_count")
        }

        // If the work was stopped meanwhile, return before building or sending anything.
        if (isStopped) return ListenableWorker.Result.Failure()

        analytics = AnalyticsTracker("matrimony_verification_notification_job_service")

        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Falls back to "none" when the key is absent or the preferences object is null.
        val language = preferences?.getString("selected_language", "none") ?: "none"

        // localized title and text from string resource ids
        val title = AppConstants.getLocalizedString(applicationContext, 2132018790, language)
        val message = AppConstants.getLocalizedString(applicationContext, 2132018789, language)


        val a = object : NotificationCallback {
            override fun onFailure(result: NotificationResult) {
                return
            }

            override fun onBuilt(data: Bundle?, isOfferTypeNotification: Boolean?, isDeeplink: Boolean?) {
                analytics.logEvent("notification_built", "notification_without_image", data)

            }

        }

        // Passes null for the deeplink, so only the action string identifies the target; the
        // outcome arrives through callback a.
        NotificationSender.send(
                context,
                -14,
                title,
                message,
                null,
                "get.lokal.hyderabadmatrimony.MatrimonyProfileVerificationActivity.action.PUSH",
                a
        )
        // Returned once the send call returns, whatever the callback reports.
        return ListenableWorker.Result.Success()
    }

    override fun onStopped() {
        super.onStopped()

    }

}
