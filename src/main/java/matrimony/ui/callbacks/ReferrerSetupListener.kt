/*
 * Bridges the install referrer callbacks to a suspended caller. When setup finishes with OK, it
 * reads the raw referrer, turns it into a deep link and resumes the continuation with that link.
 * Every other outcome resumes with null. Each setup branch ends the client connection before
 * resuming. A service disconnect also resumes with null, but leaves the connection alone.
 */
package matrimony.ui.callbacks

import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import lokal.libraries.common.utils.PrefsCounter

class ReferrerSetupListener(
    private val client: InstallReferrerClient,
    private val parser: ReferrerDeepLinkParser,
    private val continuation: CancellableContinuation<String?>,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    // A null referrer fails the !! below, which lands in the catch and yields
                    // null.
                    val response = client.getInstallReferrer()
                    val rawReferrer = response.getInstallReferrer()
                    Log.d("PlayReferrerHelper", "Install Referrer: $rawReferrer")

                    val deepLink = ReferrerDeepLinkParser.toDeepLink(rawReferrer!!)
                    client.endConnection()
                    continuation.resume(deepLink)
                    // Mark as processed
                    PrefsCounter.putBoolean(parser.context, "referrer_processed", true)
                } catch (e: Exception) {
                    Log.e("PlayReferrerHelper", "Error getting referrer details", e)
                    client.endConnection()
                    continuation.resume(null)
                }
            }

            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                Log.w("PlayReferrerHelper", "Install Referrer not supported")
                client.endConnection()
                continuation.resume(null)
            }

            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                Log.w("PlayReferrerHelper", "Install Referrer service unavailable")
                client.endConnection()
                continuation.resume(null)
            }

            else -> {
                Log.w("PlayReferrerHelper", "Unknown response code: $responseCode")
                client.endConnection()
                continuation.resume(null)
            }
        }
    }

    override fun onInstallReferrerServiceDisconnected() {
        Log.w("PlayReferrerHelper", "Install Referrer service disconnected")
        continuation.resume(null)
    }
}
