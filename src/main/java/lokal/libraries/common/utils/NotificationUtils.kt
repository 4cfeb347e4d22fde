package lokal.libraries.common.utils

import android.content.Intent

/**
 * Reads which notification opened a screen, for the notification's analytics.
 */
object NotificationUtils {

    /** The id the notification's content intent carries as "notification_id"; -1 without one. */
    @JvmStatic
    fun getNotificationId(intent: Intent?): Int = intent?.getIntExtra("notification_id", -1) ?: -1
}
