package lokal.libraries.common.utils

import android.content.Intent

/** What a push notification put into the intent it opened. */
object NotificationUtils {

    /** The id of the notification that opened the screen, -1 when it was not a notification. */
    @JvmStatic
    fun getNotificationId(intent: Intent): Int = intent.getIntExtra("notification_id", -1)
}
