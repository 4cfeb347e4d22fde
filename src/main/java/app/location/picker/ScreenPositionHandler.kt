/*
 * A no-argument callback that marks the shared flag valid. It then fetches content for the view
 * model's current position on an IO coroutine in the view model's scope.
 */
package app.location.picker

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.MutableState
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import creation.flow.FetchScreenContentForPos

class ScreenPositionHandler(
    private val viewModel: CreationViewModelV2,
    private val validState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        validState.value = true
        // The position is read before launching, so the fetch uses the position as it was at the
        // moment of the call.
        val pos: Int = viewModel.positionState.value.position
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.FetchScreenContentForPos(
                pos,
            )
        }
    }
}
