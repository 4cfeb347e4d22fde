package lokal.feature.matrimony.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import com.google.gson.JsonParser
import androidx.compose.ui.platform.ViewRootForTest
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testing.BackendRule
import testing.ScreenText
import testing.signIn

/**
 * A profile without a home district, sent to ask-location as the home redirection sends it,
 * opens the state and district lists (pages from the stand-in), picks one of each and continues;
 * the stand-in saves the district.
 */
@RunWith(RobolectricTestRunner::class)
class AskLocationActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    /**
     * The open sheet's drag-handle tooltip polls its place every frame, so the main looper is never
     * idle: runs it task by task, a bounded number of times, until [done] holds. Robolectric does
     * not lay the sheet's window out again when its list arrives, so each round lays out the
     * windows' Compose roots as a frame would.
     */
    private fun tasks(done: () -> Boolean) {
        repeat(400) {
            if (done()) return
            repeat(20) { shadowOf(Looper.getMainLooper()).runOneTask() }
            windows().forEach { root -> composeRoots(root).forEach { it.measureAndLayoutForTest() } }
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    private fun composeRoots(view: View): List<ViewRootForTest> =
        if (view is ViewRootForTest) listOf(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { composeRoots(group.getChildAt(it)) } }.orEmpty()

    /** The windows the app has open: the activity's, and the sheet's while it shows. */
    private fun windows() = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").toList()

    /** The sheet's window while it shows [text] (one of its rows). */
    private fun sheetShowing(activity: Activity, text: String) =
        windows().lastOrNull { it !== activity.window.decorView && ScreenText.of(it).contains(text) }

    @Test
    fun aProfileWithoutDistrictPicksOneAndTheStandInSavesIt() {
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        // The intent the home redirection sends for a profile without a district.
        val intent = Intent().setClassName(app, "lokal.feature.matrimony.ui.activity.AskLocationActivity")
            .setAction("get.lokal.hyderabadmatrimony.AskLocationActivity.action.VIEW")
            .putExtra("matrimony_self_profile_extra", self)
        val screen = Robolectric.buildActivity(AskLocationActivity::class.java, intent).setup()
        val activity = screen.get()
        val shows = { text: String -> ScreenText.of(activity).contains(text) }

        tasks { shows("Select State") }
        assertTrue(ScreenText.click(activity, "Select State"))
        // The stand-in's states, in the app's language (the seed's Telugu titles): Telangana.
        tasks { sheetShowing(activity, "తెలంగాణ") != null }
        assertTrue(ScreenText.click(sheetShowing(activity, "తెలంగాణ")!!, "తెలంగాణ"))
        tasks { shows("Select District") && sheetShowing(activity, "తెలంగాణ") == null }
        assertTrue(ScreenText.click(activity, "Select District"))
        // Telangana's districts, paged from the stand-in: Hyderabad and Warangal, not Visakhapatnam.
        tasks { sheetShowing(activity, "వరంగల్") != null }
        val sheet = sheetShowing(activity, "వరంగల్")!!
        assertEquals(listOf("హైదరాబాద్", "వరంగల్"), ScreenText.of(sheet))
        assertTrue(ScreenText.click(sheet, "వరంగల్"))
        tasks { shows("Continue") && sheetShowing(activity, "వరంగల్") == null }
        assertTrue(ScreenText.click(activity, "Continue"))

        tasks { activity.isFinishing }
        // The home redirection, which opened the screen for a result, moves on.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val sent = server.requests("matrimony/profiles/${self.id}/").single { it.method == "PATCH" }
        assertEquals(JsonParser.parseString("""{"home_state": 1, "home_district": 2}"""), JsonParser.parseString(sent.body))
        // The names are kept on the device once the stand-in has saved them.
        assertEquals("Warangal", prefs.getString("self_profile_home_district", null))
        // The profile's location is now that district, which the home redirection checks.
        assertEquals(2, runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }.districtId)

        // Closed, the screen takes its sheet away; the looper is left idle, or a Compose dispatch
        // still queued at the reset would stop later tests' screens from recomposing.
        screen.pause().stop().destroy()
        tasks { shadowOf(Looper.getMainLooper()).isIdle }
    }
}
