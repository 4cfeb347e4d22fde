package listeners

import app.analytics.ActionEvent

/**
 * Receives the outcome of a deeplink lookup: the link, a failure or an error, or a request to show
 * the notification popup before going on.
 */
interface ResultListener {
    fun onSuccess(value: Any?)

    fun onFailure(failureMessage: String)

    fun onError(message: String?)

    fun onNotificationAction(event: ActionEvent)
}
