/*
 * Click callback that forwards PaymentNudgeAction.GoBack to the supplied onEvent handler.
 */
package profile.unlock.ui

import app.payment.PaymentNudgeAction

internal class UnlockClickHandler(val onEvent: (PaymentNudgeAction) -> Unit) : () -> Unit {
    override fun invoke(): Unit {
        return onEvent(PaymentNudgeAction.GoBack)
    }
}
