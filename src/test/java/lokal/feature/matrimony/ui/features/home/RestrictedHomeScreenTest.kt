package lokal.feature.matrimony.ui.features.home

import android.content.Intent
import android.preference.PreferenceManager
import get.lokal.matrimony.application.MatrimonyApplication
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity
import org.junit.Assert.assertEquals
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

/**
 * A user the backend asks to pay before creating a profile opens the creation flow as the home
 * redirection sends them there, and lands on the restricted home: the restricted feed's cards from
 * the backend stand-in, a tab's create-profile blocker, and a card's Connect opens the plans.
 */
@RunWith(RobolectricTestRunner::class)
class RestrictedHomeScreenTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun aUserToPayFirstSeesTheRestrictedFeedAndConnectOpensThePlans() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // The seed's user 100 has no profile and pays before creating one.
        signIn(app, server, "Naresh", "9000000010", "100")
        // The filter tooltip has been shown its three times: its popup polls its place on every frame,
        // so the main looper would never idle under Robolectric.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putInt("filters_tooltip_shown_count", 3).commit()
        val activity = Robolectric.buildActivity(
            ProfileCreationFlowActivity::class.java,
            Intent("get.lokal.hyderabadmatrimony.ProfileCreationFlowActivity.action.CREATE")
                .putExtra("source", null as String?)
                .putExtra("analytics_source", "non_restricted_onboarding"),
        ).setup().get()
        val shows = { text: String -> ScreenText.of(activity).contains(text) }

        idleUntil { shows("Ravi Kumar, 29") }
        assertTrue(server.requests("matrimony/profiles/feed/").isNotEmpty())

        assertTrue(ScreenText.click(activity, "Connect"))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW", next.action)
        assertEquals("feed_unlock_number", next.getStringExtra("matrimony_source_extra"))

        // The other tabs wait for the profile.
        assertTrue(ScreenText.click(activity, "Alerts"))
        idleUntil { shows("Your profile is not created yet") }
    }
}
