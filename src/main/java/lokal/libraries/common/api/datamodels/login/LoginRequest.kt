package lokal.libraries.common.api.datamodels.login

import com.google.gson.annotations.SerializedName

/** A sign-in request body: by OTP or by a Truecaller authorization code. */
sealed class LoginRequest {
    data class OtpLoginRequest(
        @SerializedName("payload") val payload: LoginRequestPayload,
        @SerializedName("encrypted_payload") val encryptedPayload: String?,
    ) : LoginRequest()

    data class TrueCallerLoginRequest(
        @SerializedName("code") val code: String?,
        @SerializedName("code_verifier") val codeVerifier: String?,
        @SerializedName("login_language") val loginLanguage: String?,
    ) : LoginRequest()
}
