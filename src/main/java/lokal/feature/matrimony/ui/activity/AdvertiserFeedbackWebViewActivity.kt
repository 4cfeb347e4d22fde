package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import matrimony.ui.callbacks.AdvertiserFeedbackActivityBase

/**
 * Shows an advertiser's feedback page (the extra "uri") inside the app, following its links in
 * the same view; "source" tells where it was opened from (5: a feed ad). Its generated base injects
 * it from the activity's graph, as the app's other screens.
 */
class AdvertiserFeedbackWebViewActivity : AdvertiserFeedbackActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        setContentView(webView)
        val uri = intent.getStringExtra("uri")
        if (uri.isNullOrEmpty()) {
            finish()
            return
        }
        webView.loadUrl(uri)
    }
}
