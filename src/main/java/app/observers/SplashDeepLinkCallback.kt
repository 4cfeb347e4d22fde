/*
 * Routes the splash screen's deep-link result into navigation, and handles the
 * notification-permission step that comes before it. Success, failure and error each pass a target
 * to ComposeInternals.launchTarget: the URI string, or null. When splashHelper reports the
 * animation as bound, that launch is wrapped in a Runnable and given to setSplashCallback instead
 * of running at once. onNotificationAction either asks for POST_NOTIFICATIONS through
 * notificationHelper or clears deeplinkHelper.showNotificationPopup and calls
 * deeplinkHelper.proceed().
 */
package app.observers

import launch.ComposeInternals
import androidx.core.content.ContextCompat
import helpers.NotificationHelper
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import app.analytics.ActionEvent
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity
import listeners.ResultListener

class SplashDeepLinkCallback(val activity: MatrimonySplashActivity) : ResultListener {

    override fun onSuccess(value: Any?) {
        // A null value means no deep link and gives a null target; any value that is not a Uri
        // makes this cast throw ClassCastException.
        val uri = value as Uri?
        val action = if (uri != null) uri.toString() else null
        // With a bound animation the target is opened only when splashHelper runs this Runnable,
        // not here.
        if (activity.splashHelper.isAnimationBinded()) {
            activity.splashHelper.setSplashCallback(
                Runnable {
                    val target = if (uri != null) uri.toString() else null
                    ComposeInternals.launchTarget(activity, target)
                })
        } else {
            ComposeInternals.launchTarget(activity, action)
        }
    }

    /**
     * A failure discards any link and launches with a null target, deferred the same way as a
     * success.
     */
    override fun onFailure(failureMessage: String) {
        if (activity.splashHelper.isAnimationBinded()) {
            activity.splashHelper.setSplashCallback(
                Runnable { ComposeInternals.launchTarget(activity, null) })
        } else {
            ComposeInternals.launchTarget(activity, null)
        }
    }

    /**
     * An error launches with a null target, deferred the same way.
     */
    override fun onError(message: String?) {
        if (activity.splashHelper.isAnimationBinded()) {
            activity.splashHelper.setSplashCallback(
                Runnable { ComposeInternals.launchTarget(activity, null) })
        } else {
            ComposeInternals.launchTarget(activity, null)
        }
    }

    /**
     * Only the custom-notification-popup action is handled; a null or different action leaves
     * navigation untouched.
     */
    override fun onNotificationAction(event: ActionEvent) {
        if (event.action != null &&
            event.action == "action_show_custom_notification_popup"
        ) {
            // While the activity is paused no prompt is tried: the popup flag is cleared and the
            // deep-link flow proceeds.
            if (activity.isPaused) {
                activity.deeplinkHelper.showNotificationPopup = false
                activity.deeplinkHelper.proceed()
            } else {
                val ph = activity.notificationHelper
                // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older
                // versions navigation goes on at once.
                if (Build.VERSION.SDK_INT >= 33) {
                    // Example: permission denied, popup enabled and none showing takes the prompt
                    // path. If a popup is already showing, neither this branch nor the else-if
                    // runs, so proceed() is not called from here.
                    if (ContextCompat.checkSelfPermission(ph.contextProvider.context, "android.permission.POST_NOTIFICATIONS") !=
                        PackageManager.PERMISSION_GRANTED &&
                        ph.isPopupEnabled &&
                        !NotificationHelper.isPopupShowing
                    ) {
                        val requested = ph.requestPermission(activity)
                        activity.pendingPopup = requested
                        // Continue right away when no permission prompt is shown
                        if (!requested) {
                            activity.deeplinkHelper.showNotificationPopup = false
                            activity.deeplinkHelper.proceed()
                        }
                    } else if (!NotificationHelper.isPopupShowing) {
                        // Granted, or the popup is off: nothing will be asked, so navigation goes on.
                        activity.deeplinkHelper.showNotificationPopup = false
                        activity.deeplinkHelper.proceed()
                    }
                } else {
                    activity.deeplinkHelper.showNotificationPopup = false
                    activity.deeplinkHelper.proceed()
                }
            }
        }
    }
}
