package loginhelpers

import android.app.Application
import callback.BindingHost
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.utils.LoginUtils
import org.json.JSONObject
import remote.ServerOtpRepository
import java.util.UUID

/**
 * The OTP sign-in's first step: asks the server to send an OTP to the number. On success the host
 * gets the random UUID the number token was built from, which the login request reuses.
 */
class ServerBasedOtpImpl(
    private val application: Application,
    private val repository: ServerOtpRepository,
    private val host: BindingHost
) {
    suspend fun sendOtpToUser(number: String?) {
        val uuid = UUID.randomUUID().toString()
        val token = LoginUtils.buildToken(
            uuid,
            LoginUtils.encodeNumber(number?.toLongOrNull(), 16),
            LoginUtils.verifyOtpMaskingStartIndex,
            LoginUtils.verifyOtpMaskingEndIndex,
        )
        try {
            val response = repository.generateOtp(SendOtpRequest(token))
            if (response.isSuccessful) {
                host.onProfileShared(uuid)
            } else {
                // The server's message, e.g. "too many requests", or a generic one.
                val message = try {
                    JSONObject(response.errorBody()?.string() ?: "").getString("message")
                } catch (e: Exception) {
                    application.getString(R.string.oops_something_went_wrong)
                }
                host.onFailureProfileShared(message)
            }
        } catch (e: Exception) {
            host.onFailureProfileShared(application.getString(R.string.error_check_your_internet))
        }
    }
}
