package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.preference.PreferenceManager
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
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/** J6: the View-based unlocked profiles list, opened by its action, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnlockedProfilesActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @Test
    fun listsTheProfilesTheUserUnlockedAndOpensOne() {
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }

        val intent = Intent("get.lokal.hyderabadmatrimony.UnlockedProfilesActivity.action.VIEW")
            .putExtra("matrimony_self_profile_extra", self)
        assertEquals(
            UnlockedProfilesActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        val activity = Robolectric.buildActivity(UnlockedProfilesActivity::class.java, intent).setup().get()

        // Ravi's header, then the one profile he unlocked at the stand-in (Divya, profile 4).
        idleUntil { ScreenText.of(activity).any { it.startsWith("Divya") } }
        val shown = ScreenText.of(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ravi Kumar", "Profile ID: 1")))
        assertEquals(1, server.requests("matrimony/profiles/1/unlocked_profiles/").size)

        // A tap on the row opens that profile's details.
        val row = activity.binding.rvUnlockedProfiles.getChildAt(0)
        row.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivityV2.action.VIEW", details.action)
    }
}
