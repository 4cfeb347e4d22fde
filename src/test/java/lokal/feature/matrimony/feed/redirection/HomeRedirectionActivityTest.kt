package lokal.feature.matrimony.feed.redirection

import android.app.Activity
import android.app.Instrumentation
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.preference.PreferenceManager
import app.matrimony.support.CampaignOfferUtils
import backend.BackendServer
import java.net.HttpURLConnection
import java.net.URL
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.DeeplinkHandlingActivity
import lokal.feature.matrimony.ui.activity.Reason
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * After the boot fetch (self profile and app config from the backend stand-in) the user lands
 * on the screen their profile and settings call for; a shared profile link opens that profile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeRedirectionActivityTest.StackRecordingInstrumentation::class])
class HomeRedirectionActivityTest {

    /** Records a back stack started through android.app.TaskStackBuilder like single starts. */
    @Implements(Instrumentation::class)
    class StackRecordingInstrumentation : ShadowInstrumentation() {
        @Implementation
        fun execStartActivitiesAsUser(
            who: Context, thread: IBinder?, token: IBinder?, target: Activity?,
            intents: Array<Intent>, options: Bundle?, userId: Int,
        ): Int {
            execStartActivities(who, thread, token, target, intents, options)
            return 0
        }
    }

    private lateinit var server: BackendServer
    private val prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())

    @Before
    fun signedIn() {
        server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
        // Ravi (user 101, profile 1 in Hyderabad) unless a test says otherwise.
        prefs.edit().putString("lokal_token", "token").putString("lokal_id", "101").commit()
        // A fresh process: no package screen was shown in it yet (another test may have shown one).
        CampaignOfferUtils.packageScreenSuppressed = false
    }

    @After
    fun stop() {
        System.clearProperty("api.base.url")
        server.stop()
    }

    /** Changes profile fields on the server, as the user's edits would. */
    private fun updateProfile(id: Int, json: String) {
        val connection = URL("${server.url()}api/v1/profiles/$id/").openConnection() as HttpURLConnection
        connection.requestMethod = "PUT"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(json.toByteArray()) }
        assertEquals(200, connection.responseCode)
    }

    /** Starts the activity and waits for the first screen it opens. */
    private fun <A : Activity> firstStarted(activity: Class<A>, intent: Intent? = null): Intent {
        // Created only: shown, the loading spinner's endless animation would keep the looper busy.
        val started = Robolectric.buildActivity(activity, intent).create().get()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(started).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("no screen opened")
    }

    private fun redirect() = firstStarted(HomeRedirectionActivity::class.java)

    @Test
    fun userWithoutProfileCreatesOne() {
        prefs.edit().putString("lokal_id", "999").commit()
        assertEquals("get.lokal.hyderabadmatrimony.ProfileCreationFlowActivity.action.CREATE", redirect().action)
    }

    @Test
    fun profileWithoutLocationAsksForIt() {
        updateProfile(1, """{"location": null}""")
        assertEquals("get.lokal.hyderabadmatrimony.AskLocationActivity.action.VIEW", redirect().action)
    }

    @Test
    fun pendingMultiDistrictInfoShowsTheBlocker() {
        prefs.edit().putInt("multi_district_blocker_info_state", 0).commit()
        val next = redirect()
        assertEquals("get.lokal.hyderabadmatrimony.MultiDistrictInfoActivity.action.VIEW", next.action)
        assertEquals(Reason.MULTI_DISTRICT_INFO, next.getParcelableExtra<Reason>("blocker_reason"))
    }

    @Test
    fun nudgeEligibleProfileSeesThePackages() {
        updateProfile(1, """{"is_payment_nudge_eligible": true}""")
        prefs.edit().putInt("auto_show_package_screen_max_count", -3).putInt("campaign_ui_variant_new", 2).commit()
        val next = redirect()
        assertEquals("get.lokal.hyderabadmatrimony.MatrimonyPackageListingActivityOld.action.VIEW", next.action)
        assertEquals("auto_nudging_payment_screen", next.getStringExtra("matrimony_source_extra"))
    }

    @Test
    fun settledProfileGoesHome() {
        val next = redirect()
        assertEquals("lokal.feature.matrimony.feed.HomeActivity", next.component?.className)
        assertEquals("Ravi Kumar", next.getParcelableExtra<MatrimonySelfProfile>("matrimony_self_profile_extra")?.name)
    }

    @Test
    fun sharedProfileLinkOpensThatProfile() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://matrimony.example/shared/hyderabadmatrimony/profile?profile_id=3"))
        val next = firstStarted(DeeplinkHandlingActivity::class.java, link)
        // The stack is [home redirection, profile 3]; the profile is on top.
        val opened = generateSequence(next) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        val details = opened.single { it.action == "get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivityV2.action.VIEW" }
        assertEquals(3, details.getIntExtra("profile_id_extra", -1))
    }
}
