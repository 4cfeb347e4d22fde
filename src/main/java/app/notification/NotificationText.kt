/*
 * Holds immutable title, message and summary text for a notification.
 */
package app.notification

class NotificationText(
    @JvmField val title: String,
    @JvmField val message: String,
    @JvmField val summary: String
) {
    /**
     * Each value is wrapped in single quotes, for example NotificationText(title='A', message='B',
     * summary='C').
     */
    override fun toString(): String {
        return buildString {
            append("NotificationText(")
            append("title='").append(title).append("'")
            append(", message='").append(message).append("'")
            append(", summary='").append(summary).append("'")
            append(')')
        }
    }
}
