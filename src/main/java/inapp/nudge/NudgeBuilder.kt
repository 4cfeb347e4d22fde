/*
 * Base nudge builder holding the SDK instance, view-creation meta, payload and scale factor. It
 * computes the space left for the primary container once margins are applied.
 */
package inapp.nudge

import inapp.model.Payload
import inapp.model.ViewCreationMeta
import inapp.style.PrimaryContainerStyle
import inapp.util.transformMargin
import sdk.model.Dimension
import sdk.SdkInstance

open class NudgeBuilder(val sdkInstance: SdkInstance, val viewCreationMeta: ViewCreationMeta, val payload: Payload, val scaleFactor: Float)
{
    // Device size minus the container margins and the status bar
    fun computePrimaryContainerDimension(primaryContainerStyle: PrimaryContainerStyle): Dimension
    {
        val meta = viewCreationMeta
        val margin = transformMargin(sdkInstance, meta.deviceDimensions, primaryContainerStyle.margin)
        // For example, a 1080x2400 device with 40 on the left and right, 60 on the top and bottom
        // and an 80 status bar gives 1000x2200.
        return Dimension(meta.deviceDimensions.width - margin.left - margin.right, meta.deviceDimensions.height - margin.top - margin.bottom - meta.statusBarHeight)
    }
}
