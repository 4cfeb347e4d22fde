/*
 * Icon button showing the back arrow that sends PaymentNudgeAction.GoBack through onEvent, with
 * its click handler remembered per onEvent instance.
 */
package profile.unlock.ui

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.payment.PaymentNudgeAction

@Composable
internal fun BottomSheetLambda(onEvent: (PaymentNudgeAction) -> Unit) {
    IconButton(
        onClick = remember(onEvent) { UnlockClickHandler(onEvent) },
        content = TextButtonIconLambda
    )
}
