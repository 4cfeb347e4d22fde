package lokal.libraries.common.api.datamodels.login

import com.google.gson.annotations.SerializedName

/**
 * Asks the server to send an OTP. The number travels only as its masked token, which the login
 * request then repeats.
 */
data class SendOtpRequest(
    @SerializedName("token") val token: String
)
