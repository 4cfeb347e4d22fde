/*
 * A WorkManager Worker that, on each run, builds a localized notification and passes it to
 * NotificationSender. An analytics event is logged once the notification is built. Title and
 * message come from string resources resolved in the language stored under "selected_language".
 * doWork returns Success once the send call has returned, whatever the callback later reports.
 * REPEAT_UNIT is exposed for scheduling code.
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
import app.matrimony.support.NotificationSender

import java.util.concurrent.TimeUnit

import lokal.libraries.common.utils.AppConstants

class MatrimonyEngagementNotificationWorker(val context: Context, params: WorkerParameters) :
        Worker(context, params) {

    companion object {
        @JvmField
        val REPEAT_UNIT = TimeUnit.DAYS
    }

    /**
     * lateinit: assigned at the start of doWork, before the callback that reads it is created.
     */
    lateinit var analytics: AnalyticsTracker
    override fun doWork(): ListenableWorker.Result {

        analytics = AnalyticsTracker("matrimony_engagement_notification_job_service")

        val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        // Falls back to "none" when the key is absent or the preferences object is null.
        val language = preferences?.getString("selected_language", "none") ?: "none"

        // localized title and text from string resource ids
        val title = AppConstants.getLocalizedString(applicationContext, 2132018676, language)
        val message = AppConstants.getLocalizedString(applicationContext, 2132018677, language)

        // onFailure ignores the result; onBuilt logs a notification_built event carrying the
        // notification's bundle.
        val a = object : NotificationCallback {
            override fun onFailure(result: NotificationResult) {
                return
            }

            override fun onBuilt(data: Bundle?, isOfferTypeNotification: Boolean?, isDeeplink: Boolean?) {
                analytics.logEvent("notification_built", "notification_without_image", data)

            }

        }

        // Sends with a deeplink URI and an action string; the outcome is reported only through
        // callback a, not through a return value.
        NotificationSender.send(
                context,
                -15,
                title,
                message,
                "hyderabadmatrimony://matrimony.app.example/share/matrimony_app/matrimony/1",
                "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PROFILE",
                a
        )
        // Success does not depend on either callback being invoked.
        return ListenableWorker.Result.Success()
    }

    override fun onStopped() {
        super.onStopped()

    }

}
