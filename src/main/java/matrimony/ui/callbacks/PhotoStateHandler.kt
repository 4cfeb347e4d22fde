/*
 * Applies a position-tagged upload Resource to one slot of the photo selection activity's adapter
 * and to its empty-state view. Positions outside the adapter are dropped first. The status then
 * decides whether the slot is updated or removed, or whether the loading view is shown. Success
 * and the failure statuses both report the result through the companion's trackUploadResult with
 * operation "replace".
 */
package matrimony.ui.callbacks

import android.view.View
import android.widget.TextView
import requests.PhotoUploadRequest
import resource.Resource
import resource.ResourceStatus
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic

class PhotoStateHandler(
    private val activity: MatrimonyProfilePhotoSelectionActivity
) : Function1<Pair<Int, Resource<MatrimonyProfilePic>>, Unit> {
    override fun invoke(
        p1: Pair<Int, Resource<MatrimonyProfilePic>>
    ) {
        val (
            position,
            resource
        ) = p1
        // Drops positions the adapter no longer holds, for example position 3 when only three
        // items remain, so they never reach update or remove.
        if (position < 0 || position >= activity.picAdapter.items.size) return
        when (resource.status) {
            ResourceStatus.IDLE,
            ResourceStatus.LOCAL -> {
                activity.binding.empty.root.visibility = View.GONE
            }

            ResourceStatus.SUCCESS -> {
                activity.binding.empty.root.visibility = View.GONE
                MatrimonyProfilePhotoSelectionActivity.Companion.trackUploadResult(
                    activity = activity,
                    success = true,
                    position = position,
                    operation = "replace"
                )
                // When the data is null, only the tracking above happens and the slot stays as it
                // is.
                val pic = resource.data
                if (pic != null) {
                    // A valid photo replaces the slot with its id, or -1 when the id is null, and
                    // carries the SUCCESS status.
                    if (pic.isValidPhoto) activity.picAdapter.update(
                        position = position,
                        item = PhotoUploadRequest(
                            id = pic.id ?: -1,
                            groupId = 20002,
                            status = resource.status
                        )
                    )
                    else {
                        MatrimonyProfilePhotoSelectionActivity.Companion.showOptionsSheet(
                            activity = activity,
                            position = position
                        )
                        // Next is enabled only if some other slot holds a valid picture; this runs
                        // before remove, while position still refers to the rejected photo.
                        activity.setNextEnabled(MatrimonyProfilePhotoSelectionActivity.Companion.hasValidPicExcept(
                            activity = activity,
                            except = position
                        ))
                        activity.picAdapter.remove(position = position)
                        activity.refreshPhotoState()
                    }
                }
            }

            ResourceStatus.ERROR,
            ResourceStatus.NO_INTERNET,
            ResourceStatus.FAILURE -> {
                // Every failure status replaces the slot with an id of -1 that carries the failing
                // status.
                activity.binding.empty.root.visibility = View.GONE
                MatrimonyProfilePhotoSelectionActivity.Companion.trackUploadResult(
                    activity = activity,
                    success = false,
                    position = position,
                    operation = "replace"
                )
                activity.picAdapter.update(
                    position = position,
                    item = PhotoUploadRequest(
                        id = -1,
                        groupId = 20002,
                        status = resource.status
                    ),
                )
            }

            // Loading sets the empty view's label from a string resource and makes the view
            // visible; the cast assumes that label is a TextView.
            ResourceStatus.LOADING -> {
                (activity.binding.empty.label as TextView).text = activity.getString(2132019871)
                activity.binding.empty.root.visibility = View.VISIBLE
            }

            else -> Unit
        }
    }
}
