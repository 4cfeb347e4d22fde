package app.future

import android.os.Handler
import android.os.Looper
import com.facebook.applinks.AppLinkData
import listeners.ResultListener
import splash.DeeplinkHelper

/**
 * Passes the deferred app link of the install (or none) to the deeplink helper. The lookup answers
 * on a background thread, so the result is handed over on the main thread.
 */
class DeferredDeepLinkFetcher(
    val helper: DeeplinkHelper,
    val callback: ResultListener,
) : AppLinkData.CompletionHandler {
    override fun onDeferredAppLinkDataFetched(appLinkData: AppLinkData?) {
        val uri = appLinkData?.targetUri
        Handler(Looper.getMainLooper()).post { helper.handleDeeplink(uri, callback) }
    }
}
