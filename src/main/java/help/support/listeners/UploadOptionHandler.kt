/*
 * Acts on the photo source picked from the upload options. It logs a tap_choose_upload_option
 * event with the source name and the one-based slot index taken from currentIndex. It then opens
 * the camera or the gallery. A null or any other option does nothing.
 */
package help.support.listeners

import app.gallery.PhotoSourceOption
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment

internal class UploadOptionHandler(private val fragment: SubmitQueryFragment) : (PhotoSourceOption?) -> Unit {
    override fun invoke(option: PhotoSourceOption?) {
        when (option) {
            PhotoSourceOption.OPEN_CAMERA -> {
                fragment.analyticsEventsTracker.track(
                    fragment
                        .buildAnalyticsParams()
                        .apply {
                            setSource("camera")
                            // The attachment handler sets currentIndex before the picker opens, so
                            // slot 0 is logged as "1".
                            setIndex((fragment.currentIndex + 1).toString())
                        }
                        .event, "tap_choose_upload_option"
                )
                fragment.launchCamera()
            }

            PhotoSourceOption.UPLOAD_FROM_GALLERY -> {
                fragment.analyticsEventsTracker.track(
                    fragment
                        .buildAnalyticsParams()
                        .apply {
                            setSource("gallery")
                            setIndex((fragment.currentIndex + 1).toString())
                        }
                        .event, "tap_choose_upload_option"
                )
                fragment.openGallery()
            }

            else -> {}
        }
    }
}
