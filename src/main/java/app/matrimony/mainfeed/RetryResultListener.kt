package app.matrimony.mainfeed

import app.payment.PaymentDialogAction
import paywall.PaymentDialogListener

internal class RetryResultListener(
    private val action: (String) -> Unit,
) : PaymentDialogListener {

    override fun onResult(result: PaymentDialogAction) {
        // Every result other than BuyPackage is ignored.
        if (result is PaymentDialogAction.BuyPackage) {
            action("no_payment_screen")
        }
    }
}
