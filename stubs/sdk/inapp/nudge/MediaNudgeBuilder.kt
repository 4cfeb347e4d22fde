// Stand-in for the in-app messaging SDK's media nudge builder and video player (the SDK is not
// served by any registry): the base of the copied ImageNudgeBuilder and the log tag the copied video
// messages read. No nudge is ever built.
package inapp.nudge

import android.content.Context
import inapp.model.Payload
import inapp.model.ViewCreationMeta
import sdk.SdkInstance

/** A nudge that shows an image or a video. */
open class MediaNudgeBuilder(
    scaleFactor: Float,
    val context: Context,
    sdkInstance: SdkInstance,
    payload: Payload,
    viewCreationMeta: ViewCreationMeta,
) : NudgeBuilder(sdkInstance, viewCreationMeta, payload, scaleFactor)

/** Plays a nudge's video. */
class PlayerFragment {
    val tag = "InApp_8.5.0_PlayerFragment"
}
