/*
 * Declares Retrofit endpoints for phone OTP login, Truecaller login and token refresh. The three
 * login calls suspend and return Response, so HTTP errors arrive as a value rather than an
 * exception. Every endpoint sends the header No-Authorization:true.
 */
package api.client

import app.analytics.TokenData
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginResponse
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.api.datamodels.login.SendOtpResponse
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface AuthApi {

    @POST("api/v1/login/generate-otp/")
    @Headers("No-Authorization:true")
    suspend fun generateOtp(@Body sendOtpRequest: SendOtpRequest): Response<SendOtpResponse>

    @POST("api/v1/login/authenticate-otp/")
    @Headers("No-Authorization:true")
    suspend fun authenticateOtp(@Body otpLoginRequest: LoginRequest.OtpLoginRequest): Response<LoginResponse>

    @POST("api/v1/login/truecaller/")
    @Headers("No-Authorization:true")
    suspend fun loginWithTrueCaller(@Body loginRequest: LoginRequest.TrueCallerLoginRequest): Response<LoginResponse>

    /**
     * Unlike the login calls this one does not suspend: it returns a Call that the caller must
     * execute or enqueue, and every level of the return type is nullable.
     */
    @POST("api/auth_service/token/refresh/")
    @Headers("No-Authorization:true")
    fun refreshToken(@Body tokenData: TokenData?): Call<Response<TokenData?>?>?

}
