/*
 * Applies the upload state of one photo slot to the selection screen. It receives the slot
 * position paired with a Resource. The activity's empty-layout overlay serves as the busy
 * indicator: it is shown while loading and hidden for every other handled status. Both failure and
 * success are reported through trackUploadResult and written into picAdapter. A valid uploaded
 * photo also appends the next empty slot and enables the next step. An invalid one opens the
 * options sheet and removes its slot.
 */
package matrimony.ui.callbacks

import android.view.View
import android.widget.TextView
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.utils.PrefsCounter
import requests.PhotoUploadRequest
import resource.Resource
import resource.ResourceStatus

/** Reflects the upload state of the photo at a slot position in the selection screen. */
class PhotoStatusHandler(
    private val activity: MatrimonyProfilePhotoSelectionActivity
) : (Pair<Int, Resource<*>>) -> Unit {
    /**
     * state holds the slot position and the resource. A position outside
     * picAdapter.items is dropped: with 3 items, position 3 or -1 is ignored.
     */
    override fun invoke(state: Pair<Int, Resource<*>>) {
        val position = state.first
        val resource = state.second
        if (position < 0 || position >= activity.picAdapter.items.size) return

        when (resource.status) {
            ResourceStatus.IDLE, ResourceStatus.LOCAL -> {
                // Idle and local states only hide the overlay; the adapter is left unchanged.
                activity.binding.empty.root.visibility = View.GONE
            }

            ResourceStatus.LOADING -> {
                (activity.binding.empty.label as TextView).text = activity.getString(2132019871)
                activity.binding.empty.root.visibility = View.VISIBLE
            }

            ResourceStatus.ERROR, ResourceStatus.NO_INTERNET, ResourceStatus.FAILURE -> {
                activity.binding.empty.root.visibility = View.GONE
                MatrimonyProfilePhotoSelectionActivity.trackUploadResult(
                    activity,
                    false,
                    position, "upload"
                )
                // The failed slot is marked with id -1 and the failing status, so the adapter can
                // tell which of the three failure states occurred.
                activity.picAdapter.update(
                    position,
                    PhotoUploadRequest(
                        -1,
                        20001,
                        resource.status
                    )
                )
            }

            ResourceStatus.SUCCESS -> {
                activity.binding.empty.root.visibility = View.GONE
                MatrimonyProfilePhotoSelectionActivity.trackUploadResult(
                    activity,
                    true,
                    position, "upload"
                )
                // The data is cast without a check. If it is null, the upload has been tracked as
                // a success but nothing else changes.
                val pic: MatrimonyProfilePic? = resource.data as MatrimonyProfilePic?
                pic?.let {
                    if (it.isValidPhoto) {
                        // Clears this preference flag once any valid photo has been uploaded.
                        PrefsCounter.putBoolean(activity, "mandatory_create_female_profile_pic_required", false)
                        // The slot keeps the server id, or -1 when the pic has no id.
                        activity.picAdapter.update(
                            position,
                            PhotoUploadRequest(
                                it.id ?: -1,
                                20001,
                                resource.status
                            )
                        )
                        // Append an empty slot for the next photo, up to six slots
                        if (position + 1 < 6) {
                            // Example: success at position 2 adds an empty slot at 3 and notifies
                            // one insertion at 3. Success at position 5 gives 6, which is not
                            // below 6, so nothing is added.
                            activity.picAdapter.items.add(MatrimonyProfilePic(position + 1))
                            activity.picAdapter.notifyItemRangeInserted(position + 1, 1)
                        }
                        // This check runs after the append above.
                        if (activity.picAdapter.count() == 2) activity.picAdapter.update(
                            0,
                            1
                        )
                        // Any valid upload enables the next step, regardless of the other slots.
                        activity.setNextEnabled(true)
                    } else {
                        MatrimonyProfilePhotoSelectionActivity.showOptionsSheet(
                            activity,
                            position
                        )
                        // Next stays enabled only if some other slot holds a valid pic. This is
                        // checked before the invalid slot is removed.
                        activity.setNextEnabled(
                            MatrimonyProfilePhotoSelectionActivity.hasValidPicExcept(
                                activity,
                                position
                            )
                        )
                        // The invalid photo's slot is removed, and the activity then recomputes
                        // its photo state from the remaining items.
                        activity.picAdapter.remove(position)
                        activity.refreshPhotoState()
                    }
                }
            }

            else -> {}
        }
    }
}
