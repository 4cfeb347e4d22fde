/*
 * Closes the install referrer client whatever cause it is given. Any exception from endConnection
 * is logged, not allowed to escape.
 */
package matrimony.ui.callbacks

import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient

class ReferrerDisconnectHandler(
    private val client: InstallReferrerClient,
) : Function1<Throwable?, Unit> {
    override operator fun invoke(cause: Throwable?) {
        try {
            client.endConnection()
        } catch (e: Exception) {
            Log.e("PlayReferrerHelper", "Error disconnecting referrer client", e)
        }
    }
}
