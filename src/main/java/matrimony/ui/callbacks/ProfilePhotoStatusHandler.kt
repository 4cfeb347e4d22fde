/*
 * Maps the photo update status to the selection screen's empty-state overlay. Loading shows the
 * overlay with an updating-photos label. Success and each failure status hide it and call
 * checkApiCallsAndFinish. Other statuses, including null, change nothing.
 */
package matrimony.ui.callbacks

import android.view.View
import android.widget.TextView
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import resource.ResourceStatus
import toast.ToastUtils

internal class ProfilePhotoStatusHandler(
    private val activity: MatrimonyProfilePhotoSelectionActivity,
) : (ResourceStatus?) -> Unit {

    override fun invoke(status: ResourceStatus?) {
        when (status) {
            ResourceStatus.LOADING -> {
                val state = activity.binding.empty
                (state.label as TextView).text = activity.getString(R.string.matrimony_updating_photos)
                state.root.visibility = View.VISIBLE
            }
            ResourceStatus.NO_INTERNET,
            ResourceStatus.ERROR,
            ResourceStatus.FAILURE -> {
                activity.binding.empty.root.visibility = View.GONE
                // 80 is Gravity.BOTTOM, so the unknown-error toast appears at the bottom before
                // the screen checks whether to finish.
                ToastUtils.showToastWithGravity(activity, 80, activity.resources.getString(R.string.error_unknown))
                activity.checkApiCallsAndFinish()
            }
            ResourceStatus.SUCCESS -> {
                activity.binding.empty.root.visibility = View.GONE
                activity.checkApiCallsAndFinish()
            }
            else -> {}
        }
    }
}
