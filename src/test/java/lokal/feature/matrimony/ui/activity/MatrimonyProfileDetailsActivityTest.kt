/*
 * Tests the older details screen for another user's profile, opened by its
 * ACTION_VIEW_WITH_PROFILE action with that profile and the viewer's own profile as extras.
 * signedIn signs a seeded user in, commits lokal_id and fetches the user's own profile. The
 * repository it returns then fetches profile 2 for the extra. The first test checks the shown text
 * and the photo viewer intent. The second taps Unlock with two different self profiles and checks
 * that each resulting dialog is showing again after recreate() and still works.
 */
package lokal.feature.matrimony.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import get.lokal.matrimony.application.MatrimonyApplication
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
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

/** Older screen: another profile's details from the stand-in, opened by its action with the profile. */
@RunWith(RobolectricTestRunner::class)
class MatrimonyProfileDetailsActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @Test
    fun showsTheProfileFromTheStandIn() {
        val (repository, self) = signedIn("Ravi", "9000000001", "101")
        // getOrThrow fails the test at once if fetching profile 2 returns a failure.
        val lakshmi = runBlocking { repository.fetchProfile(2).getOrThrow() }

        val intent = Intent("get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivity.action.ACTION_VIEW_WITH_PROFILE")
            .putExtra("matrimony_profile_extra", lakshmi)
            .putExtra("matrimony_self_profile_extra", self)
        // The action must resolve through the manifest to this activity before the test builds it
        // directly.
        assertEquals(
            MatrimonyProfileDetailsActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        val activity = Robolectric.buildActivity(MatrimonyProfileDetailsActivity::class.java, intent).setup().get()

        // Her name, age and answers as the stand-in holds them; her number is still locked.
        val shown = ScreenText.of(activity)
        // The screen text is used as the failure message, so a miss shows everything that was on
        // screen.
        assertTrue(shown.toString(), shown.containsAll(listOf("Lakshmi", "26 years", "Religion", "Unlock")))

        // A tap on her photo opens the full-screen viewer on her pictures.
        val page = (activity.binding.photoPager.getChildAt(0) as RecyclerView).getChildAt(0)
        // The pager's first child is its inner RecyclerView, whose first child is the first photo
        // page. Clicking that page starts the viewer.
        page.performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.hyderabadmatrimony.MatrimonyFullScreenImageActivity.action.VIEW", viewer.action)
        // The viewer must receive every picture of the profile, in the same order. Only fileUrl is
        // compared.
        assertEquals(
            lakshmi.profileImages!!.map { it.fileUrl },
            viewer.getParcelableArrayListExtra<MatrimonyProfilePic>("matrimony_profile_photo_extra")!!.map { it.fileUrl }
        )
    }

    @Test
    fun theContactDialogsComeBackAfterARotation() {
        val (repository, self) = signedIn("Kiran", "9000000005", "105")
        val lakshmi = runBlocking { repository.fetchProfile(2).getOrThrow() }
        val action = "get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivity.action.ACTION_VIEW_WITH_PROFILE"
        // The dialog is looked up by tag on every call because recreate() brings a new activity
        // and fragment manager. The safe casts give null until the dialog fragment exists.
        val dialog = { activity: MatrimonyProfileDetailsActivity, tag: String ->
            (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog
        }

        // Without a profile of one's own (the no-argument self profile), Unlock asks to create one; the system
        // makes the dialog again after a rotation.
        val withoutProfile = Robolectric.buildActivity(
            MatrimonyProfileDetailsActivity::class.java,
            Intent(action).putExtra("matrimony_profile_extra", lakshmi).putExtra("matrimony_self_profile_extra", MatrimonySelfProfile()),
        ).setup()
        withoutProfile.get().findViewById<View>(R.id.unlock_button).performClick()
        idleUntil { dialog(withoutProfile.get(), "RequestNumberDialog")?.isShowing == true }
        // recreate() rebuilds the activity as a configuration change would. The next wait passes
        // only if the tagged dialog is showing on the new instance.
        withoutProfile.recreate()
        idleUntil { dialog(withoutProfile.get(), "RequestNumberDialog")?.isShowing == true }

        // With an unpaid profile (Kiran's), Unlock offers the packages; after a rotation Buy still opens them.
        val unpaid = Robolectric.buildActivity(
            MatrimonyProfileDetailsActivity::class.java,
            Intent(action).putExtra("matrimony_profile_extra", lakshmi).putExtra("matrimony_self_profile_extra", self),
        ).setup()
        unpaid.get().findViewById<View>(R.id.unlock_button).performClick()
        idleUntil { dialog(unpaid.get(), "ProfileActionDialog")?.isShowing == true }
        unpaid.recreate()
        idleUntil { dialog(unpaid.get(), "ProfileActionDialog")?.isShowing == true }
        // The positive button of the restored dialog must still start the plan listing, so its
        // click handling has to survive recreation.
        dialog(unpaid.get(), "ProfileActionDialog")!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peekNextStartedActivity waits without consuming the intent; nextStartedActivity below
        // then takes it.
        idleUntil { shadowOf(unpaid.get()).peekNextStartedActivity() != null }
        assertEquals(
            "get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW",
            shadowOf(unpaid.get()).nextStartedActivity.action
        )
    }

    /** Signs in as the seed's user [userId] and fetches that user's own profile. */
    private fun signedIn(name: String, phone: String, userId: String): Pair<MatrimonyRepository, MatrimonySelfProfile> {
        signIn(app, server, name, phone, userId)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // commit() writes lokal_id synchronously, so it is stored before the repository below is
        // built.
        prefs.edit().putString("lokal_id", userId).commit()
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        // single() requires exactly one own profile for the user.
        return repository to runBlocking { repository.serviceProvider.service.fetchProfilesByUser(userId).body()!!.single() }
    }
}
