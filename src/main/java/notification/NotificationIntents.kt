package notification

import android.content.Intent

/**
 * Tells a screen opened from one of the app's notifications from one opened by a link: a
 * notification's content intent carries the "is_from_notification" flag.
 */
object NotificationIntents {

    @JvmStatic
    fun isFromNotification(intent: Intent?): Boolean =
        intent?.getBooleanExtra("is_from_notification", false) ?: false
}
