/*
 * Formats a log line with the notification flag captured at construction.
 */
package notification.permission

class NotificationEnabledLog(
    private val isNotificationEnabled: Boolean,
) : Function0<String> {
    override fun invoke(): String =
        "Core_PermissionTracker trackNotificationPermissionState() : isNotificationEnabled: $isNotificationEnabled"
}
