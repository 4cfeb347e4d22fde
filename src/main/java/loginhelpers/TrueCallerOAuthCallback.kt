package loginhelpers

import com.truecaller.android.sdk.oAuth.TcOAuthCallback
import com.truecaller.android.sdk.oAuth.TcOAuthData
import com.truecaller.android.sdk.oAuth.TcOAuthError

/**
 * Passes the Truecaller sign-in result to the login screen's host: the OAuth data on success, the
 * error message otherwise.
 */
class TrueCallerOAuthCallback(private val trueCallerImpl: TrueCallerImpl) : TcOAuthCallback {

    override fun onSuccess(tcOAuthData: TcOAuthData) {
        trueCallerImpl.host.onProfileShared(tcOAuthData)
    }

    override fun onFailure(tcOAuthError: TcOAuthError) {
        trueCallerImpl.host.onFailureProfileShared(tcOAuthError.errorMessage)
    }

    // A number that needs verification is not signed in through Truecaller: the OTP flow takes over.
    override fun onVerificationRequired(tcOAuthError: TcOAuthError?) {
        trueCallerImpl.host.onFailureProfileShared(tcOAuthError?.errorMessage)
    }
}
