package notification

import android.content.Intent

/** Tells the screens whether their intent came from a tapped notification. */
object NotificationIntents {

    @JvmStatic
    fun isFromNotification(intent: Intent): Boolean = intent.getBooleanExtra("is_from_notification", false)
}
