/*
 * Calls ProfileCreationContent again with the captured view model, event and back callbacks and
 * the screen. The changed argument passed to invoke is not used; changedFlags with its lowest bit
 * set is passed instead.
 */
package creation.flow

import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

class ProfileScreenComposable(val viewModel: CreationViewModelV2, val onEvent: (PCEvent) -> Unit, val onBack: () -> Unit, val screen: ProfileScreen, val changedFlags: Int) : (androidx.compose.runtime.a_2, Int) -> Unit {

    override fun invoke(composer: androidx.compose.runtime.a_2, changed: Int) {
        // Restart with the captured changed flags
        var parameters = D0.d_2.K(changedFlags or 1)
        ProfileCreationContent(viewModel, onEvent, onBack, screen, composer, parameters)
    }
}
