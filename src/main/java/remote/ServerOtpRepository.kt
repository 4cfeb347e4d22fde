package remote

import api.client.ApiServiceHolder
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.api.datamodels.login.SendOtpResponse
import retrofit2.Response

/**
 * Sends the OTP request of the OTP sign-in through the auth API.
 */
class ServerOtpRepository(private val apiServiceHolder: ApiServiceHolder) {

    suspend fun generateOtp(request: SendOtpRequest): Response<SendOtpResponse> =
        apiServiceHolder.getAuthApi().generateOtp(request)
}
