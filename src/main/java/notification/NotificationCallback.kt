package notification

import android.os.Bundle
import notificationmodel.NotificationResult

/**
 * Told how posting a local notification went: onBuilt with the notification's data once it is
 * posted, onFailure with the reason when it could not be.
 */
interface NotificationCallback {
    fun onFailure(result: NotificationResult)

    fun onBuilt(data: Bundle?, isOfferTypeNotification: Boolean?, isDeeplink: Boolean?)
}
