package lokal.feature.matrimony.feed

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.preference.PreferenceManager
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BackendRule
import testing.ScreenText
import testing.signIn
import app.matrimony.support.CampaignOfferUtils
import get.lokal.matrimony.application.MatrimonyApplication
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity
import profile.dialog.CancellableBottomSheet
import testing.idleUntil

/** The home screen's four tabs for a signed-in seed user, opened as the home redirection opens it. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Before
    fun signedIn() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // Ravi (user 101, profile 1) signs in with the OTP the server sent.
        signIn(app, server, "Ravi", "9000000001", "101")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_id", "101").commit()
    }

    /** The intent the home redirection starts home with (the self profile fetched from the stand-in). */
    private fun homeIntent(): Intent {
        val redirection = Robolectric.buildActivity(HomeRedirectionActivity::class.java).create().get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(redirection).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("home not opened")
    }

    /** Idles until the screen shows [text]; returns what it shows. */
    private fun shownAfter(activity: android.app.Activity, text: String): List<String> {
        repeat(100) {
            // Frames are posted ahead of the clock; idling over time lets Compose recompose.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val shown = ScreenText.of(activity)
            if (shown.any { it.contains(text) }) return shown
            Thread.sleep(50)
        }
        throw AssertionError("'$text' not shown: ${ScreenText.of(activity)}")
    }

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java, homeIntent()).setup().get()

    private fun tab(home: android.app.Activity, label: String) {
        shownAfter(home, label)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        check(ScreenText.click(home, label)) { "no tab $label" }
    }

    @Test
    fun feedShowsProfileCards() {
        // Ravi sees the women of the stand-in's feed, each card offering to unlock the number.
        val home = home()
        val shown = shownAfter(home, "Lakshmi")
        assertTrue(shown.toString(), shown.containsAll(listOf("Lakshmi, 26", "Unlock number")))
        // The campaign banner counts down to the stand-in's offer end, two days on.
        shownAfter(home, "Offer ends in 2 days")
        // He has two unlocks; unlocking Lakshmi spends one on the backend.
        check(ScreenText.click(home, "Unlock number"))
        // The unlock call runs off the main thread.
        repeat(50) { if (server.unlocksLeft(101) == 2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50) } }
        assertEquals(1, server.unlocksLeft(101))
        assertEquals(1, server.requests("api/v1/profiles/1/unlock/").size)
        // The feed keeps its cards, and Lakshmi's card now offers her contact.
        val after = shownAfter(home, "WhatsApp")
        assertTrue(after.toString(), after.containsAll(listOf("Lakshmi, 26", "Call")))
    }

    @Test
    fun feedNudgesAnEligibleUnpaidUserToThePlans() {
        // Lakshmi (user 102) holds no package, and the stand-in marks her profile for the payment nudge.
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        signIn(app, server, "Lakshmi", "9000000002", "102")
        // The auto-show limit is read, never written, by the app: -3 is no limit.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_id", "102")
            .putInt("auto_show_package_screen_max_count", -3).commit()
        CampaignOfferUtils.packageScreenSuppressed = false
        val home = home()
        var started: Intent? = null
        repeat(100) { if (started == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); started = shadowOf(home).nextStartedActivity; Thread.sleep(20) } }
        assertEquals("get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW", started?.action)
        assertEquals("auto_nudging_full_payment_screen", started!!.getStringExtra("matrimony_source_extra"))
    }

    @Test
    fun alertsTabShowsAlerts() {
        val home = home()
        tab(home, "Alerts")
        val shown = shownAfter(home, "Divya is interested in your profile")
        assertTrue(shown.toString(), "Lakshmi viewed your profile" in shown)
        // Another user's alert is not his.
        assertFalse("Ravi Kumar viewed your profile" in shown)
    }

    @Test
    fun alertsLinkOpensTheAlertsTab() {
        val link = homeIntent().setData(Uri.parse("https://app.example/share/matrimony_app/matrimony_alerts"))
        val home = Robolectric.buildActivity(HomeActivity::class.java, link).setup().get()
        shownAfter(home, "Divya is interested in your profile")
    }

    @Test
    fun unlocksTabShowsUnlocked() {
        val home = home()
        tab(home, "Unlocks")
        // Ravi unlocked Divya (profile 4) only.
        val shown = shownAfter(home, "Divya")
        assertTrue(shown.toString(), shown.containsAll(listOf("Divya, 31", "WhatsApp", "Call")))
        assertFalse(shown.any { it.startsWith("Lakshmi") })
    }

    @Test
    fun profileTabShowsMenu() {
        val home = home()
        tab(home, "Profile")
        val shown = shownAfter(home, "Your profile")
        assertTrue(shown.toString(), shown.containsAll(listOf("Membership details", "Upload photos", "Share profile", "Delete profile")))
    }

    @Test
    fun profileMenuSharesAndOpensHelp() {
        val home = home()
        tab(home, "Profile")
        shownAfter(home, "Share profile")
        // Share sends Ravi's profile link (profile 1) through the system share sheet.
        check(ScreenText.click(home, "Share profile"))
        var started: Intent? = null
        repeat(100) { if (started == null) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); started = shadowOf(home).nextStartedActivity; Thread.sleep(20) } }
        val shared = started!!.let { if (it.action == Intent.ACTION_CHOOSER) it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else it }
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("profile_id=1"))
        // Help opens the help screen.
        check(ScreenText.click(home, "Help"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(HelpAndSupportActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun profileMenuDeleteAsksAndDeletesAtTheStandIn() {
        val home = home()
        tab(home, "Profile")
        shownAfter(home, "Delete profile")
        // Delete opens the own profile screen in its delete mode, with Ravi's profile.
        check(ScreenText.click(home, "Delete profile"))
        shadowOf(Looper.getMainLooper()).idle()
        val delete = shadowOf(home).nextStartedActivity
        assertEquals(
            MatrimonySelfProfileDetailActivity::class.java.name,
            home.packageManager.resolveActivity(delete, 0)?.activityInfo?.name
        )
        // It asks for the reason at once, then for confirmation; confirming deletes at the stand-in.
        val screen = Robolectric.buildActivity(MatrimonySelfProfileDetailActivity::class.java, delete).setup().get()
        idleUntil { screen.supportFragmentManager.findFragmentByTag("ContentFragment") != null }
        screen.showDeleteSheet()
        idleUntil { screen.supportFragmentManager.findFragmentByTag("MatrimonyProfileDeleteBottomSheet") != null }
        val sheet = screen.supportFragmentManager.findFragmentByTag("MatrimonyProfileDeleteBottomSheet") as CancellableBottomSheet
        sheet.binding!!.btnDelete.performClick()
        idleUntil { server.requests().any { it.method == "DELETE" && it.path.endsWith("/profiles/1/") } }
    }
}
