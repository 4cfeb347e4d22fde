package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import get.lokal.matrimony.application.MatrimonyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BackendRule
import testing.signIn

/**
 * A feed ad whose link type is 5 opens the advertiser's feedback page in the app's web view,
 * which its generated base injects from the activity's graph like the app's other screens.
 */
@RunWith(RobolectricTestRunner::class)
class AdvertiserFeedbackWebViewActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun aFeedAdOpensItsFeedbackPageInTheInjectedWebView() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        signIn(app, backend.server, "Ravi", "9000000001", "101")
        val page = backend.server.url() + "ads/7/feedback"
        // The intent the feed fragment sends for such an ad.
        val intent = Intent(app, AdvertiserFeedbackWebViewActivity::class.java)
            .setAction("get.lokal.hyderabadmatrimony.AdvertiserFeedbackWebview.action.VIEW")
            .putExtra("uri", page)
            .putExtra("source", 5)
        val activity = Robolectric.buildActivity(AdvertiserFeedbackWebViewActivity::class.java, intent).setup().get()

        assertTrue(activity.injected)
        assertFalse(activity.isFinishing)
        val webView = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(page, shadowOf(webView).lastLoadedUrl)
    }
}
