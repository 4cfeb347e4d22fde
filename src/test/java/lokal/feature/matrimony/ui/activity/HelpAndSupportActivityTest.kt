/*
 * Two Robolectric tests cover the help screen. The first opens HelpAndSupportActivity against the
 * backend from BackendRule. It waits for the FAQ titles in the screen text, then clicks the second
 * row and expects the answer page to replace the list. The second binds CustomerFeedbackAdapter
 * directly and checks the animation view's visibility. A recycled holder must show that view again
 * for a question that has an animation URL.
 */
package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import adapter.CustomerFeedbackAdapter
import app.helppage.ui.FaqDetailDelegate
import androidx.recyclerview.widget.RecyclerView
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.helppage.Question
import lokal.libraries.common.api.datamodels.matrimony.CardType
import lokal.libraries.common.api.datamodels.matrimony.ScreenType
import org.junit.Assert.assertEquals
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
    /**
     * BackendRule supplies a fresh server for each test.
     */
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun theHelpScreenListsTheFaqsAndAQuestionOpensItsAnswer() {
        val activity = Robolectric.buildActivity(
            HelpAndSupportActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HelpAndSupportActivity::class.java)
        ).setup().get()

        // Waits for one title, then requires the other two, while the answer text must not be
        // shown yet.
        idleUntil { ScreenText.of(activity).contains("Payment done but no unlocks?") }
        assertTrue(ScreenText.of(activity).containsAll(listOf("How do I unlock a contact?", "How do I delete my profile?")))
        assertTrue(!ScreenText.of(activity).contains("Unlocks are added once the payment is verified."))

        // The second question opens its page with the answer.
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        idleUntil { ScreenText.of(activity).contains("Unlocks are added once the payment is verified.") }
        // The list's first title is gone, so the answer page has taken the list's place.
        assertTrue(!ScreenText.of(activity).contains("How do I unlock a contact?"))
    }

    @Test
    fun anAnswerRowFirstBoundWithoutAnimationShowsTheNextOnesAnimation() {
        // No intent is given; only the activity as a context for the adapter is needed here.
        val activity = Robolectric.buildActivity(HelpAndSupportActivity::class.java).setup().get()
        val adapter = CustomerFeedbackAdapter(
            listOf(
                Question(cardType = CardType.FAQ_DETAILS_CARD, title = "No animation", lottieUrl = ""),
                Question(cardType = CardType.FAQ_DETAILS_CARD, title = "Animated", lottieUrl = server.url() + "faq.json"),
            ),
            activity, ScreenType.FAQ_DETAILS_SCREEN
        )
        // Both questions are FAQ_DETAILS_CARD, so the view type of position 0 serves for position
        // 1 as well.
        val holder = adapter.createViewHolder(FrameLayout(activity), adapter.getItemViewType(0))
        // An empty lottieUrl hides the animation view.
        adapter.bindViewHolder(holder, 0)
        assertEquals(View.GONE, (holder as FaqDetailDelegate.FaqDetailViewHolder).binding.first.visibility)

        // The same holder, recycled for a question with an animation, shows it while the animation
        // loads (a failed load, as here where the stand-in has no such file, hides it again later).
        adapter.bindViewHolder(holder, 1)
        // Rebinding must reset the GONE set by the first bind rather than carry it over.
        assertEquals(View.VISIBLE, holder.binding.first.visibility)
    }
}
