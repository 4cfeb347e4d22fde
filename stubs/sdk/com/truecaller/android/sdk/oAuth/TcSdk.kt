// Stand-in for the Truecaller OAuth SDK (sign-in through the Truecaller app, a service that can't
// be had here). It reports the OAuth flow as not usable, as the SDK does on a phone without the
// Truecaller app, so the login screen moves on to the OTP flow. Only what the app calls is here.
package com.truecaller.android.sdk.oAuth

import android.content.Context
import androidx.fragment.app.Fragment
import java.util.Locale

/** What a successful Truecaller sign-in hands back: the code the server redeems. */
class TcOAuthData(val authorizationCode: String?, val state: String?, val scopesGranted: List<String>?)

/** Why a Truecaller sign-in failed. */
class TcOAuthError(val errorCode: Int, val errorMessage: String?)

/** The app's listener for the sign-in result. */
interface TcOAuthCallback {
    fun onSuccess(tcOAuthData: TcOAuthData)

    fun onFailure(tcOAuthError: TcOAuthError)

    fun onVerificationRequired(tcOAuthError: TcOAuthError?)
}

/** The SDK's settings: look of the consent sheet and the callback. */
class TcSdkOptions private constructor(val context: Context, val callback: TcOAuthCallback) {

    class Builder(private val context: Context, private val callback: TcOAuthCallback) {
        fun buttonColor(color: Int): Builder = this

        fun buttonTextColor(color: Int): Builder = this

        fun loginTextPrefix(prefix: Int): Builder = this

        fun ctaText(ctaText: Int): Builder = this

        fun consentTitleOption(option: Int): Builder = this

        fun buttonShapeOptions(options: Int): Builder = this

        fun footerType(footerType: Int): Builder = this

        fun sdkOptions(options: Int): Builder = this

        fun build(): TcSdkOptions = TcSdkOptions(context, callback)
    }
}

/** The SDK entry point. Without the Truecaller app, the OAuth flow is never usable. */
class TcSdk private constructor(val options: TcSdkOptions) {

    val isOAuthFlowUsable: Boolean
        get() = false

    fun setLocale(locale: Locale) {
    }

    fun setOAuthState(state: String) {
    }

    fun setOAuthScopes(scopes: Array<String>) {
    }

    fun setCodeChallenge(codeChallenge: String) {
    }

    /** Never reached while the flow is unusable; reports the failure to the callback. */
    fun getAuthorizationCode(fragment: Fragment) {
        options.callback.onFailure(TcOAuthError(0, "Truecaller is not available"))
    }

    companion object {
        private var instance: TcSdk? = null

        @JvmStatic
        fun init(options: TcSdkOptions) {
            instance = TcSdk(options)
        }

        @JvmStatic
        fun getInstance(): TcSdk = instance ?: throw IllegalStateException("TcSdk.init was not called")
    }
}
