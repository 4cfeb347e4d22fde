package lokal.libraries.common.api.datamodels.payment

import com.google.gson.annotations.SerializedName

/**
 * A Razorpay order's status: whether the lookup failed, and the payment status (2 done,
 * 3 pending, as the app stores it in razorpay_payment_status).
 */
data class PaymentStatusData(
    @SerializedName("is_failure") val isFailure: Boolean = false,
    @SerializedName("status") val paymentStatus: Int = 0,
)
