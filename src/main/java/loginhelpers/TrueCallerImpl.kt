package loginhelpers

import android.app.Activity
import app.analytics3.AnalyticsTracker
import callback.BindingHost
import java.lang.ref.WeakReference
import java.security.SecureRandom
import java.util.UUID

/**
 * The Truecaller sign-in of the login screen: holds the screen's activity weakly, the OAuth state
 * sent with the request, and reports the result to the host.
 */
class TrueCallerImpl(
    val analyticsTracker: AnalyticsTracker,
    val host: BindingHost
) {
    var activityReference: WeakReference<Activity>? = null

    val activity: Activity?
        get() = activityReference?.get()

    // Sent with the request and returned by Truecaller, so a reply can be matched to it.
    val oAuthState: String = UUID.randomUUID().toString()

    companion object {
        private const val VERIFIER_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~"

        /**
         * The PKCE code verifier of this process: 64 characters of the unreserved set. Its
         * SHA-256 is sent as the code challenge, and the verifier itself with the login.
         */
        @JvmStatic
        val codeVerifier: String by lazy {
            val random = SecureRandom()
            (1..64).map { VERIFIER_CHARS[random.nextInt(VERIFIER_CHARS.length)] }.joinToString("")
        }
    }
}
