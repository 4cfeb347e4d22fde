package notificationmodel

/**
 * Why a local notification was not posted.
 */
class NotificationResult(val notificationId: Int, val reason: String)
