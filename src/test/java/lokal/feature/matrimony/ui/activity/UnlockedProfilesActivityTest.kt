/*
 * Opens the unlocked-profiles list for a seed user and checks four things: the header, the rows
 * loaded from the local BackendServer, the empty state and the verification banner. Every test
 * gets its intent from listIntent, which signs the user in and places that user's single self
 * profile in the intent. Robolectric then builds and sets up the activity, and idleUntil polls
 * until the asynchronous load has drawn its text.
 */
package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.preference.PreferenceManager
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import status.ProfileStatus
import testing.signIn

/** The View-based unlocked profiles list, opened by its action, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnlockedProfilesActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    /** Signs the seed user in; the intent the list is opened by, with the self profile the stand-in holds for them. */
    private fun listIntent(name: String, phone: String, userId: String): Intent {
        signIn(app, server, name, phone, userId)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The repository is built here only to reach its service; runBlocking waits for the call,
        // and single() fails the test unless the backend holds exactly one profile for the user.
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser(userId).body()!!.single() }
        return Intent("get.lokal.hyderabadmatrimony.UnlockedProfilesActivity.action.VIEW")
            .putExtra("matrimony_self_profile_extra", self)
    }

    @Test
    fun listsTheProfilesTheUserUnlockedAndOpensOne() {
        val intent = listIntent("Ravi", "9000000001", "101")
        // Checks that the action alone resolves to this activity, so the intent from listIntent is
        // one a real caller could send.
        assertEquals(
            UnlockedProfilesActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        val activity = Robolectric.buildActivity(UnlockedProfilesActivity::class.java, intent).setup().get()

        // Ravi's header, then the one profile he unlocked at the stand-in (Divya, profile 4).
        idleUntil { ScreenText.of(activity).any { it.startsWith("Divya") } }
        val shown = ScreenText.of(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ravi Kumar", "Profile ID: 1")))
        // Exactly one request reaches profile 1's unlocked list, so setup and the polling cause no
        // second load.
        assertEquals(1, server.requests("matrimony/profiles/1/unlocked_profiles/").size)

        // A tap on the row opens that profile's details.
        val row = activity.binding.rvUnlockedProfiles.getChildAt(0)
        row.performClick()
        // nextStartedActivity pops the intent that the row click started, so the assertion reads
        // the action that the click sent.
        val details = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivityV2.action.VIEW", details.action)
    }

    @Test
    fun saysSoWhenNothingIsUnlocked() {
        // Lakshmi (profile 2) has unlocked nobody: the list stays empty and the empty state says so.
        val activity = Robolectric.buildActivity(UnlockedProfilesActivity::class.java, listIntent("Lakshmi", "9000000002", "102")).setup().get()
        // Polls until unlockBinding is set; the empty-state text is only checked after that.
        idleUntil { activity.unlockBinding != null }
        assertTrue(ScreenText.of(activity).any { it.startsWith("You have not unlocked any profiles") })
        // A childCount of zero shows that no row was laid out, not merely that the empty text
        // appeared.
        assertEquals(0, activity.binding.rvUnlockedProfiles.childCount)
    }

    @Test
    fun aVerificationInProcessSaysSoWithoutTheRetryAndAFailedOneOffersIt() {
        val intent = listIntent("Ravi", "9000000001", "101")
        val self = intent.getParcelableExtra<MatrimonySelfProfile>("matrimony_self_profile_extra")!!
        fun shownFor(status: ProfileStatus): List<String> {
            // The same intent is reused. Each call overwrites the extra with a copy whose
            // profileStatus differs, so the two activities differ only in that status.
            intent.putExtra("matrimony_self_profile_extra", self.copy(profileStatus = status))
            return ScreenText.of(Robolectric.buildActivity(UnlockedProfilesActivity::class.java, intent).setup().get())
        }
        val inProcess = shownFor(ProfileStatus.VERIFICATION_IN_PROCESS)
        assertTrue(inProcess.toString(), inProcess.contains("Your verification is in process"))
        // Verify now must be absent while verification is in process, and present once
        // verification has failed.
        assertFalse(inProcess.contains("Verify now"))
        val failed = shownFor(ProfileStatus.VERIFICATION_FAILED)
        assertTrue(failed.toString(), failed.containsAll(listOf("Your verification did not go through", "Verify now")))
    }
}
