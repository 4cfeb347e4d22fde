/*
 * Logs each acknowledge-purchase result it receives, null included, through the shared app logger.
 */
package matrimony.ui.callbacks

import logging.AppLogger
import resource.Resource

object AcknowledgePurchaseLogger : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        val resource = value as Resource<Unit>?
        AppLogger.shared.log("AcknowledgePurchase status:  %s", resource)
    }
}
