/*
 * Turns a chosen PhotoSourceOption into an action on the photo selection activity. The camera and
 * gallery choices first log a tap event through the activity's tracker, tagged with a media type.
 * They then open the camera or the gallery picker, which hands its result to PhotoPathCallback.
 * Removal logs through its own tracker and asks the view model to delete the current picture,
 * while null or any other option does nothing.
 */
package matrimony.ui.callbacks

import app.analytics3.AnalyticsTracker
import app.gallery.PhotoSourceOption
import app.home.events.AnalyticsEventBuilder
import app.shared.ui.AppHelpers
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity

/**
 * Handles photo selection option callback.
 */
class PhotoOptionHandler(
    private val activity: MatrimonyProfilePhotoSelectionActivity
) : Function1<PhotoSourceOption?, Unit> {
    override fun invoke(
        option: PhotoSourceOption?
    ) {
        when (option) {
            PhotoSourceOption.OPEN_CAMERA -> {
                val builder = AnalyticsEventBuilder()
                builder.addBundle(AppHelpers.getBaseBundle(activity, "photo"))
                builder.setMediaType("camera")
                builder.setScreen("matrimony_photo_selection")
                activity.analyticsTracker.logEvent(builder.bundle, "tap_choose_upload_option")
                activity.openCamera()
            }

            PhotoSourceOption.UPLOAD_FROM_GALLERY -> {
                val builder = AnalyticsEventBuilder()
                builder.addBundle(AppHelpers.getBaseBundle(activity, "photo"))
                builder.setMediaType("image")
                builder.setScreen("matrimony_photo_selection")
                activity.analyticsTracker.logEvent(builder.bundle, "tap_choose_upload_option")
                activity.launchGalleryPicker(
                    activity = activity,
                    onImagePicked = PhotoPathCallback(activity)
                )
            }

            // Removal builds a new AnalyticsTracker and calls trackEvent instead of the activity's
            // logEvent, and its bundle has no base bundle added.
            PhotoSourceOption.REMOVE_PHOTO -> {
                val tracker = AnalyticsTracker()
                val builder = AnalyticsEventBuilder()
                builder.setScreen("edit_photo_bottomsheet")
                tracker.trackEvent("tap_remove_photo", "profile_creation_photo_upload", builder.bundle)
                // With no current picture nothing is deleted and selectedPosition keeps its value;
                // otherwise pendingIndex becomes the selected position, which the delete call then
                // passes as its index.
                activity.currentPic?.let { pic ->
                    activity.selectedPosition = activity.pendingIndex
                    activity.photoViewModel.deletePhoto(
                        matrimonyProfilePic = pic,
                        index = activity.selectedPosition
                    )
                }
            }

            else -> {}
        }
    }
}
