package app.matrimony.mainfeed

import app.payment.PaymentDialogAction

internal class RetryResultListener(
    private val action: (String) -> Unit,
) : (PaymentDialogAction) -> Unit {

    // A plain function of the sheet's action, as the nudge sheet's onDismiss takes it.
    override fun invoke(result: PaymentDialogAction) {
        // Every result other than BuyPackage is ignored.
        if (result is PaymentDialogAction.BuyPackage) {
            action("no_payment_screen")
        }
    }
}
