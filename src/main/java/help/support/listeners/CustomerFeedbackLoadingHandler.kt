/*
 * Switches the feedback screen between a loading spinner and its list with title while the FAQ
 * data loads. Other statuses, including null, leave the views as they are.
 */
package help.support.listeners

import android.view.View
import lokal.feature.matrimony.ui.fragment.HelpAndSupport.CustomerFeedbackFragment
import resource.ResourceStatus

class CustomerFeedbackLoadingHandler(private val fragment: CustomerFeedbackFragment) :
    (ResourceStatus?) -> Unit {
    override fun invoke(status: ResourceStatus?) {
        when (status) {
            ResourceStatus.LOADING -> {
                // If the fragment has no binding, the status is dropped without touching any view.
                val binding = fragment.binding ?: return
                binding.loader.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                binding.titleView.visibility = View.GONE
            }
            ResourceStatus.SUCCESS -> {
                val binding = fragment.binding ?: return
                binding.loader.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
                binding.titleView.visibility = View.VISIBLE
            }
            else -> {}
        }
    }
}
