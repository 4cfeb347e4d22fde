package lokal.feature.matrimony.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import lokal.feature.matrimony.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil

/** The help screen's FAQ pages against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HelpAndSupportActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun theHelpScreenListsTheFaqsAndAQuestionOpensItsAnswer() {
        val activity = Robolectric.buildActivity(
            HelpAndSupportActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HelpAndSupportActivity::class.java)
        ).setup().get()

        idleUntil { ScreenText.of(activity).contains("Payment done but no unlocks?") }
        assertTrue(ScreenText.of(activity).containsAll(listOf("How do I unlock a contact?", "How do I delete my profile?")))
        assertTrue(!ScreenText.of(activity).contains("Unlocks are added once the payment is verified."))

        // The second question opens its page with the answer.
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        idleUntil { ScreenText.of(activity).contains("Unlocks are added once the payment is verified.") }
        assertTrue(!ScreenText.of(activity).contains("How do I unlock a contact?"))
    }
}
