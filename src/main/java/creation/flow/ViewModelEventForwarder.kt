/*
 * Passes each event unchanged to the view model's logEvent, looking up the view model on every
 * call.
 */
package creation.flow

import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity

class ViewModelEventForwarder(
    private val activity: ProfileCreationFlowActivity
) : (PCEvent) -> Unit {
    override fun invoke(event: PCEvent) {
        activity.getViewModel().logEvent(event)
    }
}
