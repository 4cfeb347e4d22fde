/*
 * Maps a resource status to the visibility of three views in the fragment's binding. The progress
 * bar shows while loading, the action item's root layout shows on error, and the content group
 * shows on success. The other two views are hidden in each case.
 */
package app.welroro

import android.view.View
import get.lokal.matrimony.ui.fragment.WelroRoChoiceFragment
import resource.ResourceStatus

class ProgressStateObserver(val fragment: WelroRoChoiceFragment) : (ResourceStatus?) -> Unit {
    override fun invoke(status: ResourceStatus?) {
        val fragment = this.fragment
        when (status) {
            ResourceStatus.LOADING -> {
                fragment.binding!!.progressBar.visibility = View.VISIBLE
                fragment.binding!!.group.visibility = View.GONE
                fragment.binding!!.actionItem.rootLayout.visibility = View.GONE
            }

            ResourceStatus.ERROR -> {
                fragment.binding!!.progressBar.visibility = View.GONE
                fragment.binding!!.actionItem.rootLayout.visibility = View.VISIBLE
                fragment.binding!!.group.visibility = View.GONE
            }

            ResourceStatus.SUCCESS -> {
                fragment.binding!!.progressBar.visibility = View.GONE
                fragment.binding!!.actionItem.rootLayout.visibility = View.GONE
                fragment.binding!!.group.visibility = View.VISIBLE
            }

            else -> {}
        }
    }
}
