package lokal.feature.matrimony.payment.razorpay

/**
 * Where one Razorpay checkout stands, as RazorpayViewModel reports it to the screen.
 */
sealed class PaymentUiState {
    data object Idle : PaymentUiState()
    data object OrderCreating : PaymentUiState()
    data object Success : PaymentUiState()
    data class Error(val throwable: Throwable) : PaymentUiState()
    data object Cancelled : PaymentUiState()
    data object Complete : PaymentUiState()
}
