/*
 * Maps the unlocked-profiles status onto the screen: a spinner while loading, the list on success,
 * and the shared error layout with a fixed message on ERROR, FAILURE or NO_INTERNET. A null status
 * or any other status changes nothing.
 */
package matrimony.ui.callbacks

import android.view.View
import android.widget.TextView
import lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity
import lokal.libraries.common.utils.ViewStubUtils
import resource.ResourceStatus

class UnlockedProfilesStateListener(
    private val activity: UnlockedProfilesActivity,
) : (ResourceStatus?) -> Unit {

    override fun invoke(status: ResourceStatus?) {
        when (status) {
            ResourceStatus.LOADING -> {
                // Loading only shows the spinner, and the list and error views keep their current
                // visibility.
                activity.binding.progressBar.visibility = View.VISIBLE
            }
            ResourceStatus.SUCCESS -> {
                activity.binding.progressBar.visibility = View.GONE
                activity.binding.rvUnlockedProfiles.visibility = View.VISIBLE
                // While unlockBinding is null, this step is skipped.
                activity.unlockBinding?.rootLayout?.visibility = View.GONE
            }
            ResourceStatus.ERROR, ResourceStatus.FAILURE, ResourceStatus.NO_INTERNET -> {
                activity.binding.progressBar.visibility = View.GONE
                // The error stub is inflated before unlockBinding is used, and the title is hidden
                // so that only the description text shows.
                ViewStubUtils.inflate(activity.binding.errorLayoutStub)
                activity.unlockBinding?.rootLayout?.visibility = View.VISIBLE
                activity.unlockBinding?.titleText?.visibility = View.GONE
                activity.unlockBinding?.descriptionText?.visibility = View.VISIBLE
                (activity.unlockBinding?.descriptionText as? TextView)?.text =
                    activity.getString(2132019406)
            }
            else -> {

            }
        }
    }

}
