/*
 * Opens the profile creation flow with a fixed source-restricted feed label and the caller's
 * analytics source. It leaves the current activity running.
 */
package creation.flow

import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity
import app.matrimony.util.MatrimonyUtils

class SourceRestrictedFeedTracker(private val activity: ProfileCreationFlowActivity) :
    (String) -> Unit {
    override fun invoke(analyticsSource: String) {
        MatrimonyUtils.openProfileCreationFlow(
            activity, null, "source_restricted_feed_profile_creation", analyticsSource
        )
    }
}
