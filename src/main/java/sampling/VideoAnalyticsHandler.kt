package sampling

import android.content.Context

/**
 * Counts the player's bandwidth callbacks so that only every twentieth is published as a sample
 * (see app.callbacks.ResultHandlerCallback).
 */
class VideoAnalyticsHandler(val context: Context?) {
    var sampleCount: Long = 0L
}
