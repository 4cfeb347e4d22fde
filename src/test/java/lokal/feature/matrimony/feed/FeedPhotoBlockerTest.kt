package lokal.feature.matrimony.feed

import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import get.lokal.matrimony.application.MatrimonyApplication
import java.time.Duration
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/** The sheet at the end of the feed of a woman without a photo (the stand-in's restriction 2). */
@RunWith(RobolectricTestRunner::class)
class FeedPhotoBlockerTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun feedAsksAWomanWithoutPhotosForOneFromTheGalleryOrTheCamera() {
        // Sravani (user 103) has no photo: past the first page the stand-in's feed stops with restriction 2.
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        signIn(app, backend.server, "Sravani", "9000000003", "103")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_id", "103").commit()
        // Home opens as the redirection starts it, with her self profile from the stand-in.
        val redirection = Robolectric.buildActivity(HomeRedirectionActivity::class.java).create().get()
        idleUntil { shadowOf(redirection).peekNextStartedActivity() != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(redirection).nextStartedActivity).setup().get()
        idleUntil { ScreenText.of(home).contains("Ravi Kumar, 29") }
        // She scrolls to the end of the list, where the blocker sheet opens.
        repeat(20) { scrollDown(home.window.decorView); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        idleUntil { ScreenText.of(home).contains("Upload from gallery") }
        assertTrue(ScreenText.of(home).toString(), ScreenText.of(home).contains("Open camera"))
    }

    /** Scrolls each scrollable Compose node under [view] down by a screen, as a swipe up would. */
    private fun scrollDown(view: View) {
        fun scroll(node: SemanticsNode) {
            node.config.getOrNull(SemanticsActions.ScrollBy)?.action?.invoke(0f, 2000f)
            node.children.forEach { scroll(it) }
        }
        if (view is ViewRootForTest) scroll(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) scrollDown(view.getChildAt(i))
    }
}
