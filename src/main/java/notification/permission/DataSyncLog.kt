/*
 * Returns a fixed log line announcing that a data sync is triggered.
 */
package notification.permission

object DataSyncLog : Function0<String> {
    override fun invoke(): String =
        "Core_PermissionTracker trackNotificationPermissionState() : triggering data sync."
}
