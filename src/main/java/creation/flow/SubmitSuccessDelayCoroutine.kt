/*
 * Waits 3.5 seconds and then opens photo selection for the profile's id.
 */
package creation.flow

import kotlinx.coroutines.delay
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity
import app.matrimony.util.MatrimonyUtils

suspend fun submitSuccessDelay(
    activity: ProfileCreationFlowActivity,
    profile: MatrimonySelfProfile,
    shouldNotify: Boolean
) {
    // delay is cancellable, so cancelling the calling scope during the wait skips the navigation.
    delay(3500)
    // The notify flag from the caller is passed through, followed by a fixed true.
    MatrimonyUtils.openPhotoSelection(activity, profile.id, shouldNotify, true)
}
