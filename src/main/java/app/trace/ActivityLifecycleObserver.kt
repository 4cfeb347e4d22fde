package app.trace

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import helpers.NotificationHelper

/**
 * Follows the lifecycle of the activity it is attached to, and asks that activity for the
 * notification permission when the app's popup is requested.
 */
class ActivityLifecycleObserver : DefaultLifecycleObserver {
    var activity: Activity? = null

    /** Whether the screen reacts to connectivity changes. */
    var networkCheckEnabled: Boolean = false

    override fun onDestroy(owner: LifecycleOwner) {
        // The activity is not kept past its own end.
        if (owner === activity) activity = null
    }

    /**
     * Asks for POST_NOTIFICATIONS (a runtime permission from Android 13) if not yet granted, through
     * the app's own popup first.
     */
    fun showCustomNotificationPopup() {
        val activity = activity ?: return
        if (Build.VERSION.SDK_INT < 33 || NotificationHelper.isPopupShowing) return
        if (ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS")
            != PackageManager.PERMISSION_GRANTED
        ) {
            NotificationHelper(activity).requestPermission(activity)
        }
    }
}
