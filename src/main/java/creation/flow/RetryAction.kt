/*
 * Retry handler usable as a plain lambda; it resumes the flow through goToNextScreen.
 */
package creation.flow

import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

internal class RetryAction(
    private val viewModel: CreationViewModelV2
) : () -> Unit {
    override fun invoke() {
        viewModel.goToNextScreen()
    }
}
