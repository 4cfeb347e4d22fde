package lokal.libraries.common.api.datamodels.login

import com.google.gson.annotations.SerializedName

/**
 * Reply to an OTP request: whether it was sent, the server's message, and (when refused for too
 * many requests) the seconds until the next one is allowed.
 */
data class SendOtpResponse(
    @SerializedName("success") val success: Boolean?,
    @SerializedName("message") val message: String?,
    @SerializedName("available_in") val availableIn: Long?
)
