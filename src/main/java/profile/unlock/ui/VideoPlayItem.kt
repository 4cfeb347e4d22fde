/*
 * Describes what VideoPlayer plays as a URI string plus a sizing flag. One subtype wraps a given
 * URL and asks for a fixed aspect ratio. The other points at a bundled raw resource and leaves
 * sizing to the layout. Both write equals, hashCode and toString by hand.
 */
package profile.unlock.ui

import androidx.media3.datasource.RawResourceDataSource
import lokal.feature.matrimony.R

sealed class VideoPlayItem {

    abstract val url: String
    /**
     * When true, VideoPlayer forces a 16:9 box clipped to the theme's small shape.
     */
    abstract val isAspectRatioEnabled: Boolean

    class UrlVideoPlayItem(
        val videoUrl: String
    ) : VideoPlayItem() {

        override val isAspectRatioEnabled: Boolean = true

        override val url: String
            get() = videoUrl

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlVideoPlayItem) return false
            if (videoUrl != other.videoUrl) return false
            // The flag is true on both sides, so equality rests on videoUrl alone.
            return isAspectRatioEnabled == other.isAspectRatioEnabled
        }

        override fun hashCode(): Int = videoUrl.hashCode() * 31 + isAspectRatioEnabled.hashCode()

        override fun toString(): String =
            "UrlVideoPlayItem(videoUrl=$videoUrl, isAspectRatioEnabled=$isAspectRatioEnabled)"
    }

    class LocalVideoPlayItem : VideoPlayItem() {

        val videoRes = R.raw.dummy_unlock

        override val isAspectRatioEnabled: Boolean = false

        /**
         * Built on the first read and then cached; it turns the resource id into a URI that
         * MediaItem.fromUri can load.
         */
        override val url: String by lazy {
            RawResourceDataSource.buildRawResourceUri(videoRes).toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocalVideoPlayItem) return false
            if (videoRes != other.videoRes) return false
            // The resource and the flag are the same for every instance, so any two
            // LocalVideoPlayItem objects are equal.
            return isAspectRatioEnabled == other.isAspectRatioEnabled
        }

        override fun hashCode(): Int = videoRes.hashCode() * 31 + isAspectRatioEnabled.hashCode()

        override fun toString(): String =
            "LocalVideoPlayItem(videoRes=$videoRes, isAspectRatioEnabled=$isAspectRatioEnabled)"
    }
}
