/*
 * Opens MatrimonySelfProfileDetailActivity with the signed-in user's profile, fetched straight
 * from the server through MatrimonyRepository, and walks edit and delete in one test. The test
 * first checks that the intent resolves to this activity through the manifest, then checks the
 * shown text and the edit intent started from the personal section. For delete, the reason
 * content, the sheet and the final dialog are found by fragment tag once idleUntil sees them. The
 * DELETE request recorded by the server is awaited before the closing dialog.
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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import profile.dialog.CancellableBottomSheet
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/** The own profile, opened by the Profile tab's intent, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MatrimonySelfProfileDetailActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @Test
    fun theProfileTabOpensTheOwnProfileWhichEditsAndDeletes() {
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }

        // The Profile tab's "your profile" row sends this action with the profile.
        val intent = Intent("get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.VIEW")
            .putExtra("matrimony_profile_extra", self)
        // This checks that the action the Profile tab sends resolves to this activity, not only
        // that the class can be built.
        assertEquals(
            MatrimonySelfProfileDetailActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        val activity = Robolectric.buildActivity(MatrimonySelfProfileDetailActivity::class.java, intent).setup().get()
        val shown = ScreenText.of(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Ravi Kumar", "Delete profile")))

        // Edit on the personal section opens the edit form (another screen) on form 0.
        activity.binding.infoSections.personalInfoView.performClick()
        // nextStartedActivity pops the intent the click produced; Robolectric does not launch it,
        // so the test stays on this activity.
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.UPDATE", edit.action)
        // The form number goes out as the string "0", so it is read with getStringExtra, not as an
        // int.
        assertEquals("0", edit.getStringExtra("profile_form_num_extra"))

        // Delete asks for the reason first, then for confirmation; confirming deletes at the stand-in.
        activity.binding.deleteButton.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("ContentFragment") != null }
        // The test does not answer the reason step through its views: once ContentFragment is
        // present it calls showDeleteSheet itself.
        activity.showDeleteSheet()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("MatrimonyProfileDeleteBottomSheet") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("MatrimonyProfileDeleteBottomSheet") as CancellableBottomSheet
        sheet.binding!!.btnDelete.performClick()
        // The path has to end with this profile's own id, tying the request to the profile passed
        // in the intent.
        idleUntil { server.requests().any { it.method == "DELETE" && it.path.endsWith("/profiles/${self.id}/") } }
        // The closing dialog is expected only after the delete has been sent, so it is awaited
        // after the request check.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("MatrimonyProfileDeleteDialog") != null }
    }
}
