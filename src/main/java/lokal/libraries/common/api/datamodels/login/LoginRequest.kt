package lokal.libraries.common.api.datamodels.login

import com.google.gson.annotations.SerializedName

/**
 * Body of a login call: either the OTP check (api/v1/login/authenticate-otp/) or the Truecaller
 * sign-in (api/v1/login/truecaller/).
 */
sealed class LoginRequest {

    /** The OTP the user typed, with the masked number token, as plain and as encrypted payload. */
    data class OtpLoginRequest(
        @SerializedName("payload") val payload: LoginRequestPayload,
        @SerializedName("encrypted_payload") val encryptedPayload: String
    ) : LoginRequest()

    /** Truecaller's authorization code and the PKCE verifier its challenge was made from. */
    data class TrueCallerLoginRequest(
        @SerializedName("code") val code: String?,
        @SerializedName("code_verifier") val codeVerifier: String?,
        @SerializedName("login_language") val loginLanguage: String?
    ) : LoginRequest()
}
