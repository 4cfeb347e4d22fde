package testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** Reads what a screen shows: the texts of its views and of its Compose semantics tree. */
object ScreenText {

    fun of(activity: Activity): List<String> = of(activity.window.decorView)

    /** As above, inside [view]'s tree (a dialog's window, say). */
    fun of(view: View): List<String> {
        val out = mutableListOf<String>()
        collect(view, out)
        return out
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
        if (view is ViewRootForTest) collect(laidOut(view).semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    /**
     * Robolectric's window never draws, and Compose measures a changed node (a list's new rows) in
     * its draw pass: [root] is measured and laid out here instead, as a device's next frame would.
     */
    private fun laidOut(root: ViewRootForTest) = root.apply { measureAndLayoutForTest() }

    private fun collect(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
        node.children.forEach { collect(it, out) }
    }

    /** The first view in [view]'s tree that is a TextView showing exactly [text]; null when there is none. */
    fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the innermost clickable Compose node that shows [text]; false when there is none. */
    fun click(activity: Activity, text: String): Boolean = click(activity.window.decorView, text)

    /** As above, inside [view]'s tree (a dialog's window, say). */
    fun click(view: View, text: String): Boolean {
        if (view is ViewRootForTest && click(laidOut(view).semanticsOwner.unmergedRootSemanticsNode, text)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (click(view.getChildAt(i), text)) return true
        return false
    }

    private fun click(node: SemanticsNode, text: String): Boolean {
        for (child in node.children) if (click(child, text)) return true
        val onClick = node.config.getOrNull(SemanticsActions.OnClick) ?: return false
        val texts = mutableListOf<String>()
        collect(node, texts)
        return texts.contains(text) && onClick.action?.invoke() == true
    }
}
