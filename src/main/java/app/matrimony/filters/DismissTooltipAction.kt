/*
 * Callable used as the tooltip close handler wherever a plain () -> Unit is expected.
 */
package app.matrimony.filters

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState

@OptIn(ExperimentalMaterial3Api::class)
class DismissTooltipAction(
    private val onEvent: (HomeEvent2) -> Unit,
    private val tooltipState: TooltipState,
) : () -> Unit {
    override fun invoke() {
        // The dismissal event is sent before the tooltip is hidden.
        onEvent.invoke(HomeEvent2.TooltipDismissed())
        tooltipState.dismiss()
    }
}
