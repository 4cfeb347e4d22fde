package components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.textfield.AppTextField

/** A field that shows [text]; a tap calls [onEdit] (the ask-location screen's state and district). */
@Composable
fun editor(
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    onEdit: () -> Unit,
    onValueChange: (String) -> Unit,
) {
    AppTextField(modifier = modifier, value = text, enabled = enabled, onClick = onEdit, onValueChange = onValueChange)
}
