package lokal.libraries.common.api.datamodels.login

import com.google.gson.annotations.SerializedName

/** What the user entered to sign in with an OTP, as the server reads it. */
data class LoginRequestPayload(
    @SerializedName("name") val name: String?,
    @SerializedName("token") val token: String?,
    @SerializedName("otp") val otp: Int,
    @SerializedName("referral_code") val referralCode: String?,
    @SerializedName("lokal_id") val lokalId: String?,
    @SerializedName("login_language") val loginLanguage: String?,
)
