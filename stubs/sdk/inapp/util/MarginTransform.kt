// Stand-in for the in-app messaging SDK's margin helper (the SDK is not served by any registry).
package inapp.util

import inapp.style.Margin
import sdk.SdkInstance
import sdk.model.Dimension

/** A margin in pixels. */
class PixelMargin(val left: Int, val right: Int, val top: Int, val bottom: Int)

/** Turns a percent margin into pixels of the given screen. */
fun transformMargin(sdkInstance: SdkInstance, deviceDimensions: Dimension, margin: Margin): PixelMargin =
    PixelMargin(
        (margin.left * deviceDimensions.width / 100).toInt(),
        (margin.right * deviceDimensions.width / 100).toInt(),
        (margin.top * deviceDimensions.height / 100).toInt(),
        (margin.bottom * deviceDimensions.height / 100).toInt(),
    )
