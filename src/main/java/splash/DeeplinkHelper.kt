package splash

import android.content.Context
import android.net.Uri
import app.analytics.ActionEvent
import app.analytics3.AnalyticsTracker
import listeners.ResultListener

/**
 * Hands the link the splash was opened with (or the deferred one) to its listener. When the
 * notification popup has to come first, the link waits until [proceed] is called.
 */
class DeeplinkHelper(context: Context) {
    val appContext: Context = context.applicationContext

    val eventLogger: AnalyticsTracker = AnalyticsTracker()

    /** Set when the notification popup must be shown before the link is delivered. */
    var showNotificationPopup: Boolean = false

    var isHandlingDeeplink: Boolean = false

    private var context: Context? = null
    private var listener: ResultListener? = null
    private var pendingUri: Uri? = null
    private var hasPending: Boolean = false

    fun setContext(context: Context?) {
        this.context = context
    }

    fun setListener(listener: ResultListener?) {
        this.listener = listener
    }

    /** A null uri means there is no link; the listener is then told of a failure. */
    fun handleDeeplink(uri: Uri?, listener: ResultListener) {
        isHandlingDeeplink = true
        this.listener = listener
        pendingUri = uri
        hasPending = true
        if (showNotificationPopup) {
            listener.onNotificationAction(ActionEvent(-1, "action_show_custom_notification_popup", null))
        } else {
            proceed()
        }
    }

    /** Delivers the waiting link once; later calls do nothing. */
    fun proceed() {
        val listener = listener ?: return
        if (!hasPending) return
        hasPending = false
        val uri = pendingUri
        pendingUri = null
        if (uri != null) {
            listener.onSuccess(uri)
        } else {
            listener.onFailure("no deeplink")
        }
    }
}
