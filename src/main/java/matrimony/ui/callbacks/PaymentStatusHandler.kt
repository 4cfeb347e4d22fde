/*
 * Watches a payment status and shows the first-run showcase on the profile screen when it is
 * FAILURE or ERROR.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.MatrimonyProfileActivity
import resource.ResourceStatus

class PaymentStatusHandler(
    private val activity: MatrimonyProfileActivity,
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        val status = value as ResourceStatus?
        if (status == null) {
            // A null status is ignored, and every status other than those two does nothing.
            return
        }
        when (status) {
            ResourceStatus.FAILURE,
            ResourceStatus.ERROR,
            -> activity.showFtueShowcase()
            else -> Unit
        }
    }
}
