/*
 * Callable selection handler that writes the new value into the shared state first, then notifies
 * the callback.
 */
package app.location.picker

import androidx.compose.runtime.MutableState

class SelectionToggleListener(
    private val selectedState: MutableState<Boolean>,
    private val onChanged: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        selectedState.value = selected
        onChanged(selected)
    }
}
