/*
 * Formats a log line with both flags captured at construction, only when invoke runs.
 */
package notification.permission

class SyncStateLog(
    private val shouldIgnoreCachedValue: Boolean,
    private val shouldTriggerSync: Boolean
) : Function0<String> {
    override fun invoke(): String =
        "Core_PermissionTracker trackNotificationPermissionState() : shouldIgnoreCachedValue: $shouldIgnoreCachedValue, shouldTriggerSync: $shouldTriggerSync"
}
