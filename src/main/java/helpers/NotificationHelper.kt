package helpers

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.analytics.EventHolder
import app.dialogs.PermissionDialogFragment
import util.holder.EventBusHolder
import lokal.libraries.common.utils.PrefsCounter

/**
 * State of the app's own notification-permission popup, which the splash and the base activity
 * ask for before the system prompt: whether it may be shown, the one showing, and whether the
 * splash has opened in this process.
 */
class NotificationHelper(context: Context) {

    /** The context the permission checks are made against. */
    class ContextProvider(val context: Context)

    val contextProvider: ContextProvider = ContextProvider(context.applicationContext)

    var isSplashOpened: Boolean = false

    /** The popup now on screen, if any, so it can be closed from outside. */
    var popup: DialogFragment? = null

    /** The popup is switched on from remote config, which stores the flag in preferences. */
    val isPopupEnabled: Boolean
        get() = PrefsCounter.getBoolean(contextProvider.context, "is_notification_popup_enabled", false)

    fun dismissPopup() {
        popup?.dismissAllowingStateLoss()
        popup = null
    }

    /**
     * Puts up the notification permission prompt over [activity]; true when it is now showing.
     * The app's own popup ([PermissionDialogFragment]) comes first and the system prompt only when
     * the user taps its button; the base activity posts ACTION_NOTIFICATION_POPUP_DISMISS once the
     * system prompt is answered, and closing the popup posts it here.
     */
    fun requestPermission(activity: Activity): Boolean {
        if (isPopupShowing) return false
        isPopupShowing = true
        if (activity !is FragmentActivity) {
            ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), REQUEST_CODE)
            return true
        }
        val dialog = PermissionDialogFragment()
        dialog.resultCallback = { allowed ->
            popup = null
            if (allowed) {
                ActivityCompat.requestPermissions(activity, arrayOf("android.permission.POST_NOTIFICATIONS"), REQUEST_CODE)
            } else {
                isPopupShowing = false
                EventBusHolder.get().post(EventHolder(EventHolder.AnalyticsEvent.ACTION_NOTIFICATION_POPUP_DISMISS))
            }
        }
        popup = dialog
        dialog.show(activity.supportFragmentManager, "PermissionDialogFragment")
        return true
    }

    companion object {
        const val REQUEST_CODE = 1001

        /** One popup at a time for the whole process. */
        @JvmStatic
        var isPopupShowing: Boolean = false
    }
}
