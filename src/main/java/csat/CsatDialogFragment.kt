package csat

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The satisfaction (CSAT) form as a sheet: the web form named by the "classified_uri" argument.
 * [onDismissed], when given, is told when the user closes it; a sheet the system makes again (after
 * a rotation) has none.
 */
class CsatDialogFragment(private val onDismissed: (() -> Unit)? = null) : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        arguments?.getString("classified_uri")?.let { webView.loadUrl(it) }
        return webView
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed?.invoke()
    }
}
