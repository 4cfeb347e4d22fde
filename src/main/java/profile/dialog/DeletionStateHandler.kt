/*
 * Maps a Resource status to which of the fragment's views are visible: the overlay, the content
 * group, the empty stub and the action item's root layout.
 */
package profile.dialog

import android.view.View
import resource.Resource
import lokal.libraries.common.utils.ViewStubUtils

/**
 * Shows the progress, content or error views of the fragment for each status.
 */
class DeletionStateHandler(
    val fragment: ContentFragment
    ) : (Resource<*>) -> Unit {

    override fun invoke(resource: Resource<*>) {
        // Branches on the status ordinal.
        when (resource.status.ordinal) {
            // Ordinal 4 shows only the overlay.
            4 -> {
                fragment.binding!!.overlay.visibility = View.VISIBLE
                fragment.binding!!.group.visibility = View.GONE
                fragment.actionItem?.rootLayout?.visibility = View.GONE
            }
            // Ordinal 1 shows only the content group.
            1 -> {
                fragment.binding!!.overlay.visibility = View.GONE
                fragment.binding!!.group.visibility = View.VISIBLE
                fragment.actionItem?.rootLayout?.visibility = View.GONE
            }
            // Ordinals 6, 2 and 3 share one branch that inflates the empty stub and shows the
            // action item; any other ordinal changes nothing.
            6, 2, 3 -> {
                fragment.binding!!.overlay.visibility = View.GONE
                fragment.binding!!.group.visibility = View.GONE
                ViewStubUtils.inflate(fragment.binding!!.empty)
                fragment.actionItem?.rootLayout?.visibility = View.VISIBLE
            }
            else -> {}
        }
    }
}
