/*
 * Dismiss outcome of a payment dialog, flagging whether its okay button closed it, false by
 * default.
 */
package app.payment

sealed class PaymentDialogResult {
    data class Dismiss(val isOkayBtn: Boolean = false) : PaymentDialogResult() {
        override fun toString(): String {
            return "Dismiss(isOkayBtn=$isOkayBtn)"
        }
    }
}
