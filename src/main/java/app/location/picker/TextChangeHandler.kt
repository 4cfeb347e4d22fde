/*
 * Text-field change callback that stores the new text in the shared state, then forwards it to
 * onValueChange.
 */
package app.location.picker

import androidx.compose.runtime.MutableState

class TextChangeHandler(
    private val state: MutableState<String>,
    private val onValueChange: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(text: String) {
        state.value = text
        onValueChange(state.value)
    }
}
