/*
 * Adds IntroFragment to a bare FragmentActivity, finds the Compose root under the decor view, and
 * walks its unmerged semantics tree to read the texts and press the node holding "Get started".
 * Results are read through the activity's ViewModelProvider, so the test sees only what the
 * fragment writes to the activity-scoped LocationClickViewModel.
 */
package get.lokal.matrimony.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import lokal.libraries.common.viewmodel.LocationClickViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The intro's rule: tapping its button leaves the intro for good, as a manual continue.
 */
@RunWith(RobolectricTestRunner::class)
class IntroFragmentTest {

    @Test
    fun tappingGetStartedLeavesTheIntro() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, IntroFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val root = findComposeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val texts = mutableListOf<String>()
        collectTexts(root, texts)
        // The collected list is the failure message, so a miss prints every text that was found.
        assertTrue(texts.toString(), texts.contains("Get started"))

        clickNodeWithText(root, "Get started")
        shadowOf(Looper.getMainLooper()).idle()

        val clicks = ViewModelProvider(activity)[LocationClickViewModel::class.java]
        assertTrue(clicks.didUserNavigateFromIntro)
        assertEquals("click_get_started_intro", clicks.clickEvent.value?.action)
    }

    /**
     * Depth-first search that returns the first ViewRootForTest or null; the caller's !! turns
     * null into a test failure.
     */
    private fun findComposeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) findComposeRoot(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    /**
     * Descendants are included, so a clickable node counts as holding a label that sits on one of
     * its children.
     */
    private fun collectTexts(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into += it.text }
        node.children.forEach { collectTexts(it, into) }
    }

    // Clicks the nearest clickable node that holds the text.
    private fun clickNodeWithText(node: SemanticsNode, text: String): Boolean {
        // Children are tried first, so the deepest match wins: if a card and its inner button both
        // hold the text, the button is clicked.
        for (child in node.children) if (clickNodeWithText(child, text)) return true
        val texts = mutableListOf<String>()
        collectTexts(node, texts)
        val onClick = node.config.getOrNull(SemanticsActions.OnClick)
        if (onClick != null && texts.contains(text)) {
            onClick.action?.invoke()
            return true
        }
        return false
    }
}
