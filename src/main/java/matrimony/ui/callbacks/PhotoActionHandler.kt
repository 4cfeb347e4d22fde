/*
 * Routes the actions raised by photo slots on the profile photo selection screen, keyed by the
 * action string on each event. Each branch writes slot state back onto the activity
 * (currentPosition, or currentIndex and photo) and then does one of three things: calls
 * photoViewModel to delete, replace or upload a photo; requests image permission to start picking;
 * or shows a bottom sheet or dialog. Most branches also send an analytics event before acting.
 * Action strings with no matching branch are ignored.
 */
package matrimony.ui.callbacks

import app.analytics.ActionEvent
import app.analytics3.AnalyticsTracker
import android.os.Bundle
import app.home.events.AnalyticsEventBuilder
import app.gallery.PhotoSourceOption
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.ui.adapter.BottomSheetOptionItem
import profile.photo.ConfirmPhotoDialog
import profile.photo.PhotoOptionsDialog
import sheets.OptionsBottomSheet

/** Handles the actions raised by the photo slots of the profile photo selection screen. */
class PhotoActionHandler(
    private val activity: MatrimonyProfilePhotoSelectionActivity
) : (ActionEvent?) -> Unit {
    /**
     * A null event or a null action returns with no effect. event.view is used as the slot
     * position and event.value as the photo.
     */
    override fun invoke(event: ActionEvent?) {
        event ?: return
        val photoActionType: String = event.action ?: return
        val photoId: Any? = event.value
        val position: Int = event.view

        when (photoActionType) {
            "action_confirm_photo" -> {
                // A null value does nothing. A value that is not a MatrimonyProfilePic still sets
                // currentPosition but starts no delete.
                photoId?.let {
                    activity.currentPosition = position
                    if (photoId is MatrimonyProfilePic) activity.photoViewModel.deletePhoto(
                        photoId,
                        activity.currentPosition
                    )
                }
            }

            "action_retry_photo_delete" -> {
                // This retry takes the same path as the confirm action: both end in deletePhoto
                // for the same slot.
                photoId?.let {
                    activity.currentPosition = position
                    if (photoId is MatrimonyProfilePic) activity.photoViewModel.deletePhoto(
                        photoId,
                        activity.currentPosition
                    )
                }
            }

            "action_retry_photo_replace" -> {
                // Same guard as the delete branches, ending in replacePhoto instead.
                photoId?.let {
                    activity.currentPosition = position
                    if (photoId is MatrimonyProfilePic) activity.photoViewModel.replacePhoto(
                        photoId,
                        activity.currentPosition
                    )
                }
            }

            "action_retry_photo_upload" -> {
                // Same guard again, ending in uploadPhoto.
                photoId?.let {
                    activity.currentPosition = position
                    if (photoId is MatrimonyProfilePic) activity.photoViewModel.uploadPhoto(
                        photoId,
                        activity.currentPosition
                    )
                }

            }

            "action_upload_correct_photo" -> {
                // This branch runs without a photo value; the event position is used only for the
                // analytics bundle.
                val analyticsBundle = activity.buildAnalyticsBundle(position)
                activity.analyticsTracker.track(
                    AnalyticsEventBuilder().apply {
                        addBundle(analyticsBundle)
                        setScreen("matrimony_photo_selection")
                    }.event,
                    "tap_upload_correct_picture"
                )
                // The target slot is the first empty slot, not the slot that was tapped. It is
                // stored before the permission request starts the picking flow.
                activity.currentPosition = activity.findFirstEmptySlot()
                activity.requestImagePermission(
                    activity,
                    activity.permissionHelper
                )
            }

            "action_open_image_options" -> {
                // This branch sets currentIndex, not currentPosition. photo becomes null when the
                // value is not a MatrimonyProfilePic.
                activity.currentIndex = position
                activity.photo = photoId as? MatrimonyProfilePic
                // The sheet offers only the delete option. An ArrayList is built because
                // putParcelableArrayList needs one.
                val navigationList = ArrayList<BottomSheetOptionItem>(
                    listOf(
                        BottomSheetOptionItem(
                            R.drawable.ic_delete,
                            activity.getString(R.string.delete),
                            PhotoSourceOption.REMOVE_PHOTO
                        )
                    )
                )

                // The tag lookup stops a second sheet from opening, for example on a double tap.
                // The analytics event below is sent only when a sheet is actually shown.
                if (activity.supportFragmentManager.findFragmentByTag(OptionsBottomSheet.TAG) == null) {
                    val bundle = Bundle()
                    bundle.putString("title", activity.getString(R.string.choose_a_file))
                    bundle.putParcelableArrayList("options_list", navigationList)
                    val bottomSheetFragment = OptionsBottomSheet()
                    bottomSheetFragment.arguments = bundle
                    bottomSheetFragment.show(activity.supportFragmentManager, OptionsBottomSheet.TAG)
                    val analyticsEvent = AnalyticsEventBuilder().apply {
                        setScreen("edit_photo_bottomsheet")
                    }.event
                    // This event goes through a new AnalyticsTracker instance rather than the
                    // activity's tracker.
                    AnalyticsTracker().sendEvent(
                        "viewed_edit_photo_bottomsheet",
                        "profile_creation_photo_upload",
                        analyticsEvent
                    )
                }
            }

            "action_edit_photo" -> {
                photoId?.let {
                    val analyticsBundle = activity.buildAnalyticsBundle(position)
                    // The tap is tracked as soon as a value is present, even if the value is not a
                    // MatrimonyProfilePic. Here the bundle is passed to track directly, not
                    // wrapped in a built event as in the upload branches.
                    activity.analyticsTracker.track(
                        analyticsBundle,
                        "tap_edit_profile_picture"
                    )
                    activity.currentPosition = position
                    if (photoId is MatrimonyProfilePic) {
                        try {
                            val fragmentManager = activity.supportFragmentManager
                            // The class's simple name serves as the tag for both the lookup and
                            // show, so a dialog that is already open blocks a second one.
                            if (fragmentManager.findFragmentByTag(PhotoOptionsDialog::class.java.simpleName) == null) {
                                val dialog = PhotoOptionsDialog()
                                val argument = Bundle()
                                argument.putInt("position", position)
                                argument.putParcelable(
                                    "matrimony_profile_photo_extra",
                                    photoId
                                )
                                dialog.arguments = argument
                                dialog.show(
                                    fragmentManager,
                                    PhotoOptionsDialog::class.java.simpleName
                                )
                            }
                        } catch (e: Throwable) {
                        }
                    }
                }
            }

            "action_replace_photo" -> {
                // Replacing does not call the view model here. It records the tapped slot in
                // currentPosition and starts the permission request.
                val analyticsBundle = activity.buildAnalyticsBundle(position)
                activity.analyticsTracker.track(
                    analyticsBundle,
                    "tap_change_photo"
                )
                activity.currentPosition = position
                activity.requestImagePermission(
                    activity,
                    activity.permissionHelper
                )
            }

            "action_select_photo" -> {
                // Follows the same flow as the upload-correct branch, with a different event name,
                // and also targets the first empty slot.
                val analyticsBundle = activity.buildAnalyticsBundle(position)
                activity.analyticsTracker.track(
                    AnalyticsEventBuilder().apply {
                        setScreen("matrimony_photo_selection")
                        addBundle(analyticsBundle)
                    }.event,
                    "tap_upload_profile_picture"
                )
                activity.currentPosition = activity.findFirstEmptySlot()
                activity.requestImagePermission(
                    activity, activity.permissionHelper
                )
            }

            "action_delete_photo" -> {
                photoId?.let {
                    // Deleting first shows a confirmation dialog. No delete call is made from this
                    // branch.
                    val analyticsBundle = activity.buildAnalyticsBundle(position)
                    activity.analyticsTracker.track(
                        analyticsBundle,
                        "tap_delete_photo"
                    )
                    activity.currentPosition = position
                    if (photoId is MatrimonyProfilePic) {
                        try {
                            val fragmentManager = activity.supportFragmentManager
                            if (fragmentManager.findFragmentByTag(ConfirmPhotoDialog::class.java.simpleName) == null) {
                                val dialog = ConfirmPhotoDialog()

                                val argument = Bundle()
                                // These are the same argument keys the edit dialog receives.
                                argument.putInt("position", position)
                                argument.putParcelable(
                                    "matrimony_profile_photo_extra",
                                    photoId
                                )
                                dialog.arguments = argument
                                dialog.show(
                                    fragmentManager,
                                    ConfirmPhotoDialog::class.java.simpleName
                                )
                            }
                        } catch (e: Throwable) {
                        }
                    }
                }
            }
        }
    }
}
