// Stand-in for the in-app messaging SDK's view models (the SDK is not served by any registry):
// what the copied nudge builder reads. No campaign payload ever arrives.
package inapp.model

import sdk.model.Dimension

/** A campaign's view payload. */
class Payload

/** The screen a nudge is built for. */
class ViewCreationMeta(val deviceDimensions: Dimension, val statusBarHeight: Int)

/** A nudge video's size and length. */
class VideoMetadata(val width: Int, val height: Int, val durationMs: Long) {
    override fun toString() = "VideoMetadata(width=$width, height=$height, durationMs=$durationMs)"
}
