/*
 * Calls onValueChanged with the current full name when the effect first enters composition and
 * again each time that value changes.
 */
package creation.flow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
internal fun PersonalDetailsContentEffect(
    fullNameState: State<String>,
    onValueChanged: (name: String) -> Unit
) {
    LaunchedEffect(fullNameState.value) {
        onValueChanged(fullNameState.value)
    }
}
