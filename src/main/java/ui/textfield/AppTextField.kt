/*
 * Draws one of two things, chosen by enabled. An editable outlined field is controlled by the
 * caller: it shows value and reports each edit through onValueChange, and it redraws only when the
 * caller passes the new text back. A read-only bordered label responds only to taps. The same
 * colour resources serve both forms: hintColorRes sets the border in each.
 */
package ui.textfield

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R

/**
 * The app's outlined text field. Enabled, it is typed into ([onValueChange], [onDone] on the
 * keyboard's Done) and shows [errorText] under it; disabled, it shows [value] and a tap calls
 * [onClick] (e.g. to open a picker).
 */
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    value: String,
    enabled: Boolean = true,
    textColorRes: Int = R.color.alerts_title_text,
    hintColorRes: Int = R.color.call_button,
    disabledTextColorRes: Int = R.color.alerts_title_text,
    onClick: (() -> Unit)? = null,
    onDone: () -> Unit = {},
    errorText: String? = null,
    onValueChange: (String) -> Unit,
) {
    // Disabled means no text field at all, so there is no keyboard or focus, and errorText is not
    // shown in this form.
    if (!enabled) {
        // The order matters: the border is drawn first, so the click area covers the whole
        // bordered box, and the padding sits inside the border.
        Text(
            text = value,
            modifier = modifier
                .border(1.dp, colorResource(hintColorRes), RoundedCornerShape(8.dp))
                .clickable { onClick?.invoke() }
                .padding(16.dp),
            color = colorResource(disabledTextColorRes),
        )
        // Stops here so the editable field is not drawn as well.
        return
    }
    // The column always fills the width, while the caller's modifier goes to the field itself, so
    // a narrow modifier narrows only the field and not the error line.
    Column(modifier = Modifier.fillMaxWidth()) {
        // Any non-null errorText, even an empty one, turns on the error colours. Only the text
        // colours and the unfocused border are changed; the focused border keeps its default
        // colour.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            isError = errorText != null,
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = colorResource(textColorRes),
                unfocusedTextColor = colorResource(textColorRes),
                unfocusedBorderColor = colorResource(hintColorRes),
            ),
        )
        // The message goes under the field, 4dp below it. With a null errorText nothing takes up
        // space.
        if (errorText != null) {
            Text(text = errorText, color = Color.Red, modifier = Modifier.padding(top = 4.dp))
        }
    }
}
