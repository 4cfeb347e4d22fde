package permissions

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * The app's permission state as the trackers report it.
 */
class PermissionChecker(context: Context) {
    /** The notification manager whose settings tell whether notifications may be posted. */
    val notificationPermission: NotificationManagerCompat = NotificationManagerCompat.from(context)

    object PermissionChecks {
        @JvmStatic
        fun areNotificationsEnabled(notificationManager: NotificationManagerCompat): Boolean =
            notificationManager.areNotificationsEnabled()
    }
}
