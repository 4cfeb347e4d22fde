/*
 * Text button that emits ContactUs through onEvent, using the lock-icon label content and a
 * content color from a color resource.
 */
package profile.unlock.ui

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.colorResource
import app.payment.PaymentNudgeAction

@Composable
internal fun TopBarLambda(onEvent: (PaymentNudgeAction) -> Unit) {
    // remember keyed on onEvent keeps one handler across recompositions and builds a new one only
    // when the callback changes.
    TextButton(
        onClick = remember(onEvent) { ConfirmClickHandler(onEvent) },
        colors = ButtonDefaults.textButtonColors(contentColor = colorResource(2131100876)),
        content = TextButtonLambda
    )
}
