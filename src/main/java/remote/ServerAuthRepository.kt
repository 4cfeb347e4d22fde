package remote

import api.client.ApiServiceHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginResponse
import retrofit2.Response

/**
 * Signs the user in through the auth API: the OTP check or the Truecaller code, by the request's
 * kind.
 */
class ServerAuthRepository(private val apiServiceHolder: ApiServiceHolder) {

    /** One reply; the login flow (1 Truecaller, 2 OTP) is the request's kind. */
    fun login(request: LoginRequest, loginFlow: Int?): Flow<Response<LoginResponse>?> = flow {
        val api = apiServiceHolder.getAuthApi()
        emit(
            when (request) {
                is LoginRequest.OtpLoginRequest -> api.authenticateOtp(request)
                is LoginRequest.TrueCallerLoginRequest -> api.loginWithTrueCaller(request)
            }
        )
    }
}
