/*
 * Lays out two 100 dp Compose boxes in a bare ComponentActivity, each with onVisibilityChanged at
 * threshold 0.6: one at the top of the screen and one pushed mostly below the bottom edge. It
 * idles the main looper so composition and layout run, then checks what each box's callback
 * appended to its own list.
 */
package app.feed.tracking

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The impression rule: a card counts as seen once the share of it on screen reaches the threshold. */
@RunWith(RobolectricTestRunner::class)
class VisibilityModifierTest {

    @Test
    fun onlyTheCardMostlyOnScreenIsReportedVisible() {
        val onScreen = mutableListOf<Boolean>()
        val mostlyBelow = mutableListOf<Boolean>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val screenHeight = activity.resources.configuration.screenHeightDp.dp
        activity.setContent {
            Box(Modifier.size(100.dp).onVisibilityChanged(0.6f, 0L) { onScreen.add(it) })
            // Only its top quarter is above the screen's bottom edge.
            Box(
                Modifier.offset(y = screenHeight - 25.dp).size(100.dp)
                    .onVisibilityChanged(0.6f, 0L) { mostlyBelow.add(it) }
            )
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(true), onScreen)
        // The lower box shows 25 of its 100 dp, a share of 0.25, which is under 0.6. The expected
        // list is empty, so its callback must not be called at all, not even with false.
        assertEquals(emptyList<Boolean>(), mostlyBelow)
    }
}
