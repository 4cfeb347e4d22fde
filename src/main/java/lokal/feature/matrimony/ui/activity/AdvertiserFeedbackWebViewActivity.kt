package lokal.feature.matrimony.ui.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * Shows an advertiser's feedback page (the extra "uri") inside the app, following its links in
 * the same view; "source" tells where it was opened from (5: a feed ad).
 */
class AdvertiserFeedbackWebViewActivity : AppCompatActivity() {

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
