/*
 * Opens the profile creation flow with the after-payment source-restricted label and the caller's
 * analytics source, then finishes the current activity.
 */
package creation.flow

import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity
import app.matrimony.util.MatrimonyUtils

class SourceRestrictedPaymentFinisher(
    private val activity: ProfileCreationFlowActivity
) : (String) -> Unit {
    override fun invoke(analyticsSource: String) {
        val self = activity
        MatrimonyUtils.openProfileCreationFlow(
            self, null, "source_restricted_feed_profile_creation_after_payment", analyticsSource
        )
        // Finishing happens after the new flow has been requested.
        self.finish()
    }
}
