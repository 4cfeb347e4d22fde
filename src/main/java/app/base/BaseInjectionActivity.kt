package app.base

import androidx.appcompat.app.AppCompatActivity
import app.analytics.EventHolder
import app.analytics3.AnalyticsTracker
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import helpers.NotificationHelper
import util.holder.EventBusHolder

/**
 * Root of the app's activities: owns the activity's component (made from the application's graph
 * on first request) and the fields every screen gets from it. Subclasses inject themselves in
 * [inject], which their context-available listener calls before onCreate.
 */
abstract class BaseInjectionActivity : AppCompatActivity(), GeneratedComponentManager<Any> {

    @Volatile
    private var componentManager: ActivityComponentManager? = null
    private val componentLock = Any()

    lateinit var notificationHelper: NotificationHelper

    lateinit var analyticsTracker: AnalyticsTracker

    override fun generatedComponent(): Any {
        // Checked again inside the lock so two threads never build two managers.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    open fun inject() {}

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == NotificationHelper.REQUEST_CODE) {
            // The notification prompt was answered: whoever waits on it (the splash) goes on.
            NotificationHelper.isPopupShowing = false
            EventBusHolder.get().post(EventHolder(EventHolder.AnalyticsEvent.ACTION_NOTIFICATION_POPUP_DISMISS))
        }
    }
}
