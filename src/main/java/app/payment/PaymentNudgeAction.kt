/*
 * Closed set of actions from the payment nudge screen: going back, contacting us, trying again,
 * and reporting that the screen was shown.
 */
package app.payment

sealed class PaymentNudgeAction {

    data object GoBack : PaymentNudgeAction() {
        override fun toString(): String {
            return "GoBack"
        }
    }

    data object ContactUs : PaymentNudgeAction() {
        override fun toString(): String {
            return "ContactUs"
        }
    }

    data object TryAgain : PaymentNudgeAction() {
        override fun toString(): String {
            return "TryAgain"
        }
    }

    /**
     * Unlike the other three cases, this marks the screen being displayed rather than a choice to
     * leave or retry.
     */
    data object ScreenViewed : PaymentNudgeAction() {
        override fun toString(): String {
            return "ScreenViewed"
        }
    }
}
