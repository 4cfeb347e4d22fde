/*
 * Closed set of two payment dialog actions, buying a package or dismissing, each printing its bare
 * name.
 */
package app.payment

sealed class PaymentDialogAction {
    data object BuyPackage : PaymentDialogAction() {
        override fun toString(): String {
            return "BuyPackage"
        }
    }
    data object Dismiss : PaymentDialogAction() {
        override fun toString(): String {
            return "Dismiss"
        }
    }
}
