package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.WindowManagerGlobal
import com.google.gson.JsonParser
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import matrimony.ui.callbacks.DistrictSelectedCallback
import matrimony.ui.callbacks.StateSelectedCallback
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
 * J11: a profile without a home district, sent to ask-location as the home redirection sends it,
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
     * idle: runs it task by task, a bounded number of times, until [done] holds.
     */
    private fun tasks(done: () -> Boolean) {
        repeat(400) {
            if (done()) return
            repeat(20) { shadowOf(Looper.getMainLooper()).runOneTask() }
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    /** The windows the app has open (the activity's, and the sheet's while it shows). */
    private fun windows() = ReflectionHelpers.getField<List<View>>(WindowManagerGlobal.getInstance(), "mViews").size

    @Test
    fun aProfileWithoutDistrictPicksOneAndTheStandInSavesIt() {
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val service = repository.serviceProvider.service
        val self: MatrimonySelfProfile = runBlocking { service.fetchProfilesByUser("101").body()!!.single() }
        // The intent the home redirection sends for a profile without a district.
        val intent = Intent().setClassName(app, "lokal.feature.matrimony.ui.activity.AskLocationActivity")
            .setAction("get.lokal.hyderabadmatrimony.AskLocationActivity.action.VIEW")
            .putExtra("matrimony_self_profile_extra", self)
        val screen = Robolectric.buildActivity(AskLocationActivity::class.java, intent).setup()
        val activity = screen.get()
        val shows = { text: String -> ScreenText.of(activity).contains(text) }

        tasks { shows("Select State") }
        assertTrue(ScreenText.click(activity, "Select State"))
        tasks { windows() > 1 && server.requests("locations/states/").isNotEmpty() }
        // A row of the sheet picks its place through the screen's callback (the sheet's rows are
        // not laid out under Robolectric): Telangana from the stand-in's states.
        val telangana = runBlocking { service.getLocations(1).body()!!.lokalLocations }.first { it.englishTitle == "Telangana" }
        StateSelectedCallback(activity)(telangana)
        tasks { shows("Select District") }
        assertTrue(ScreenText.click(activity, "Select District"))
        tasks { server.requests("locations/districts/").any { it.query.contains("state_id=1") } }
        val districts = runBlocking { service.fetchDistricts(1, 1).body()!!.lokalLocations }
        assertEquals(listOf("Hyderabad", "Warangal"), districts.map { it.englishTitle })
        DistrictSelectedCallback(activity)(districts[1])
        tasks { shows("Continue") }
        assertTrue(ScreenText.click(activity, "Continue"))

        tasks { activity.isFinishing }
        val sent = server.requests("matrimony/profiles/${self.id}/").single { it.method == "PATCH" }
        assertEquals(JsonParser.parseString("""{"home_state": 1, "home_district": 2}"""), JsonParser.parseString(sent.body))
        // The names are kept on the device once the stand-in has saved them.
        assertEquals("Warangal", prefs.getString("self_profile_home_district", null))

        // Closed, the screen takes its sheet away; the looper is left idle, or a Compose dispatch
        // still queued at the reset would stop later tests' screens from recomposing.
        screen.pause().stop().destroy()
        tasks { shadowOf(Looper.getMainLooper()).isIdle }
    }
}
