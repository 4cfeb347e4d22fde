/*
 * Handles a back press in the profile creation flow: it moves the view model's screen position
 * back, possibly past a gender or payment screen, and then pops the navigator. On the first screen
 * it finishes the activity instead.
 */
package creation.flow

import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.feature.matrimony.ui.creationV2.Direction
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity
import lokal.feature.matrimony.ui.creationV2.ScreenPosition
import navigation.ScreenNavigator

class BackNavigationHandler(
    private val activity: ProfileCreationFlowActivity,
    private val navigator: ScreenNavigator
) : () -> Unit {
    override fun invoke() {
        val currentActivity = activity
        if ((currentActivity.getViewModel().positionFlow.value as ScreenPosition).position > 0) {
            val old = currentActivity.getViewModel()
            val state = old.positionState
            // Example: from position 3 the target is 2. If screen 2 is GENDER and
            // autoSelectGender() is false, the target becomes 1.
            var targetPosition = (state.value as ScreenPosition).position - 1
            // Step over the gender and payment screens unless their view model checks allow them
            if (old.getScreenProfile(targetPosition).screenType == ProfileCreationScreenType.GENDER && !old.autoSelectGender()) {
                targetPosition -= 1
            }
            // This checks the target left by the gender step, so each of the two screen types is
            // stepped over at most once.
            if (old.getScreenProfile(targetPosition).screenType == ProfileCreationScreenType.PAYMENT && !old.isDraftSaveEnabled()) {
                targetPosition -= 1
            }
            // The compare-and-set loop retries until the backwards position replaces the value it
            // just read, so the write never overwrites a newer value.
            do {
                val old2 = state.value as ScreenPosition
                val newState = ScreenPosition(targetPosition, Direction.Backwards)
            } while (!state.compareAndSet(old2, newState))
            navigator.navigateBack()
        } else {
            currentActivity.finish()
        }
    }
}
