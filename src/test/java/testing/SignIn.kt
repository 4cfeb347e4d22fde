package testing

import android.preference.PreferenceManager
import backend.BackendServer
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest

/**
 * Signs a seed user in with the OTP [server] sent, through the graph's AuthApi, and stores the token
 * the graph signs later calls with.
 */
fun signIn(app: MatrimonyApplication, server: BackendServer, name: String, phone: String, userId: String) {
    val auth = app.appComponent.provideAuthApiProvider.get()
    val login = runBlocking {
        auth.generateOtp(SendOtpRequest(phone))
        auth.authenticateOtp(
            LoginRequest.OtpLoginRequest(LoginRequestPayload(name, phone, server.sentOtp(phone), null, userId, null), "")
        ).body()!!
    }
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("lokal_token", login.jwtTokens!!.accessToken()).commit()
}
