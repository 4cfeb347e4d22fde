package profile.dialog

import android.view.View
import resource.Resource
import toast.ToastUtils

/**
 * Handles the deletion request status: shows progress, dismisses, or shows an error toast.
 */
class DeletionStateNavigator(
    val fragment: ContentFragment
    ) : (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {
        // Branches on the status ordinal.
        when (resource.status.ordinal) {
            // Only the overlay changes here; ordinals not listed below change nothing.
            4 -> {
                fragment.binding!!.overlay.visibility = View.VISIBLE
            }
            1 -> {
                // dismissAllowingStateLoss lets the dismissal proceed even after the fragment's
                // state was saved.
                fragment.dismissAllowingStateLoss()
            }
            // These ordinals hide the overlay and toast the string resource, leaving the dialog
            // open.
            6, 2, 3 -> {
                fragment.binding!!.overlay.visibility = View.GONE
                ToastUtils.show(
                    fragment.binding!!.root.context,
                    fragment.getString(2132018652)
                )
            }
            else -> {}
        }
    }
}
