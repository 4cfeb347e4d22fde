/*
 * Reacts to a delete request's progress, given as an adapter position paired with a
 * ResourceStatus, by updating the activity's progress overlay and photo adapter. Positions outside
 * the adapter's items are dropped before any UI change. Success removes the item and refreshes
 * photo state. A failure replaces the item with a PhotoUploadRequest carrying the failing status.
 * Both outcomes are reported through trackUploadResult tagged "delete".
 */
package matrimony.ui.callbacks

import android.view.View
import android.widget.TextView
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import requests.PhotoUploadRequest
import resource.ResourceStatus

class PhotoSelectionStateHandler(
    val activity: MatrimonyProfilePhotoSelectionActivity
) : (Pair<Int, ResourceStatus>) -> Unit {

    override fun invoke(input: Pair<Int, ResourceStatus>): Unit {
        val position = input.first
        val resource = input.second

        if (position < 0) return
        // A position no longer in items, such as 3 in a two-item list, is ignored, so remove and
        // update never receive an out-of-range index.
        if (position !in activity.picAdapter.items.indices) return

        when (resource) {
            ResourceStatus.IDLE -> {
                activity.binding.progressLayout.root.visibility = View.GONE
            }
            ResourceStatus.LOCAL -> {
                activity.binding.progressLayout.root.visibility = View.GONE
            }
            ResourceStatus.SUCCESS -> {
                MatrimonyProfilePhotoSelectionActivity.trackUploadResult(activity, true, position, "delete")
                activity.binding.progressLayout.root.visibility = View.GONE
                // The item is removed before refreshPhotoState runs, so the refresh sees the
                // shortened list.
                activity.picAdapter.remove(position)
                activity.refreshPhotoState()
            }
            ResourceStatus.LOADING -> {
                (activity.binding.progressLayout.label as TextView).text = activity.getString(2132017840)
                activity.binding.progressLayout.root.visibility = View.VISIBLE
            }
            ResourceStatus.FAILURE, ResourceStatus.ERROR, ResourceStatus.NO_INTERNET -> {
                MatrimonyProfilePhotoSelectionActivity.trackUploadResult(activity, false, position, "delete")
                activity.binding.progressLayout.root.visibility = View.GONE
                // The failing status goes into the replacement PhotoUploadRequest, so the item
                // keeps which of FAILURE, ERROR or NO_INTERNET occurred.
                activity.picAdapter.update(position, PhotoUploadRequest(-1, 20003, resource))
            }
            else -> {}
        }
    }
}
