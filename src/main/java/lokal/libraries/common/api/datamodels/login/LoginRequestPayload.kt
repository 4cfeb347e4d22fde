package lokal.libraries.common.api.datamodels.login

import com.google.gson.annotations.SerializedName

/**
 * What an OTP login sends: the user's name, the masked number token the OTP was sent for, the OTP
 * and the user's referral code, id and language.
 */
data class LoginRequestPayload(
    @SerializedName("name") val name: String?,
    @SerializedName("token") val token: String,
    @SerializedName("otp") val otp: Int,
    @SerializedName("referral_code") val referralCode: String?,
    @SerializedName("lokal_id") val lokalId: String,
    @SerializedName("login_language") val loginLanguage: String?
)
