/*
 * Continue-button handler usable as a plain lambda: it reports a "tap_continue_button" tap event,
 * then asks the view model to advance with goToNextScreen.
 */
package creation.flow

import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.libraries.common.analytics.EventType

internal class ContinueTapAction(
    private val onEvent: (PCEvent) -> Unit,
    private val viewModel: CreationViewModelV2
) : () -> Unit {
    override fun invoke() {
        onEvent(PCEvent("tap_continue_button", EventType.Tap))
        viewModel.goToNextScreen()
    }

}
