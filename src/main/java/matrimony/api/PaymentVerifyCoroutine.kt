package matrimony.api

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Verifies a checkout's payment: the payment id and signature Razorpay returned, for the order's
 * row id, as multipart fields (user role 4, the member).
 */
internal class PaymentVerifyCoroutine(
    private val repository: MatrimonyRepository,
    private val paymentId: String,
    private val signature: String,
    private val orderRowId: Int,
) : suspend () -> Any {
    /**
     * Requests the verification and returns the service's result.
     */
    override suspend fun invoke(): Any = repository.serviceProvider.service.validateRazorpayPayment(
        text(paymentId),
        text(signature),
        text(orderRowId.toString()),
        text("4"),
    )

    private fun text(value: String): RequestBody = value.toRequestBody("text/plain".toMediaType())
}
