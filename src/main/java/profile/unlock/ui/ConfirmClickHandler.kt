/*
 * Click callback that forwards PaymentNudgeAction.ContactUs to the supplied onEvent handler.
 */
package profile.unlock.ui

import app.payment.PaymentNudgeAction

internal class ConfirmClickHandler(val onEvent: (PaymentNudgeAction) -> Unit) : () -> Unit {
    override fun invoke(): Unit {
        return onEvent(PaymentNudgeAction.ContactUs)
    }
}
