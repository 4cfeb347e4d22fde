/*
 * Reacts to a nullable ResourceStatus for the help screen. ERROR and FAILURE inflate the error
 * stub and show the action item layout. Every other status, null included, hides that layout and
 * shows the navigation host.
 */
package matrimony.ui.callbacks

import android.view.View
import resource.ResourceStatus
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.libraries.common.utils.ViewStubUtils

class HelpStateHandler(
    private val activity: HelpAndSupportActivity
) : Function1<ResourceStatus?, Unit> {
    override fun invoke(
        status: ResourceStatus?
    ) {
        when (status) {
            ResourceStatus.ERROR,
            ResourceStatus.FAILURE -> {
                ViewStubUtils.inflate(
                    viewStub = activity.binding.errorState
                )
                activity.actionItemBinding?.rootLayout?.visibility = View.VISIBLE
            }

            else -> {
                activity.actionItemBinding?.rootLayout?.visibility = View.GONE
                activity.binding.navHostFragment.visibility = View.VISIBLE
            }
        }
    }
}
