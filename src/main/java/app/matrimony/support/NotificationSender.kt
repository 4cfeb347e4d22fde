/*
 * Posts one local notification and reports the outcome to an optional callback. The callback gets
 * a failure with a reason when notifications are off or posting is refused, and otherwise a bundle
 * describing what was posted. The channel is created again on every call before posting.
 */
package app.matrimony.support

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import lokal.feature.matrimony.R
import notification.NotificationCallback
import notificationmodel.NotificationResult

/**
 * Posts the app's own local notifications (the workers' reminders). A tap opens the screen that
 * handles [action], with the deeplink as its data when there is one.
 */
object NotificationSender {
    const val CHANNEL_ID = "matrimony_general"

    @JvmStatic
    fun send(
        context: Context,
        notificationId: Int,
        title: String?,
        message: String?,
        deeplink: String?,
        action: String,
        callback: NotificationCallback?,
    ) {
        val manager = NotificationManagerCompat.from(context)
        // Off in the settings, or POST_NOTIFICATIONS not granted from Android 13 on.
        if (!manager.areNotificationsEnabled()) {
            callback?.onFailure(NotificationResult(notificationId, "notifications_disabled"))
            return
        }
        // When the channel id already exists, this call updates only its name and adds no second
        // channel, so repeating it on each send is fine.
        manager.createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(context.getString(R.string.app_name))
                .build()
        )
        val intent = Intent(action)
            .setPackage(context.packageName)
            .putExtra("is_from_notification", true)
            .putExtra("notification_id", notificationId)
        if (deeplink != null) {
            intent.data = Uri.parse(deeplink)
        }
        // Using notificationId as the request code gives each id its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras and data of an earlier intent with the same id.
        val contentIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_logo)
            .setContentTitle(title)
            .setContentText(message)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
            .build()
        // Notify can still throw a SecurityException if the permission is revoked after the check
        // above. The callback then gets permission_denied and onBuilt is skipped.
        try {
            manager.notify(notificationId, notification)
        } catch (e: SecurityException) {
            callback?.onFailure(NotificationResult(notificationId, "permission_denied"))
            return
        }
        val data = Bundle()
        data.putInt("notification_id", notificationId)
        data.putString("title", title)
        data.putString("action", action)
        if (deeplink != null) {
            data.putString("uri", deeplink)
        }
        // This line is reached only after a successful notify. The last argument is true exactly
        // when a deeplink was set.
        callback?.onBuilt(data, false, deeplink != null)
    }
}
