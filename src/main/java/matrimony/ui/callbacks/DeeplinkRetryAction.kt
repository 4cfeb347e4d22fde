/*
 * Retry callback that reruns the deeplink activity's bootstrap each time it is invoked.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.DeeplinkHandlingActivity

class DeeplinkRetryAction(
    private val activity: DeeplinkHandlingActivity
) : () -> Unit {

    override fun invoke() {
        activity.bootstrap()
    }
}
