package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import app.matrimony.form.ProfessionalInfoFragment
import dialogs.FilterOptionsDialog
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import org.junit.Assert.assertEquals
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

/** J11 (old form): the own profile's edit link opens the form on its section, and a change is saved at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MatrimonyProfileCreationActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @Test
    fun theEditLinkOpensTheSectionWithTheProfileAndSavesAChange() {
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }

        // The own profile's edit on the professional section sends this intent (form 3).
        val intent = Intent("get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.UPDATE")
            .putExtra("matrimony_profile_extra", self)
            .putExtra("profile_form_num_extra", "3")
        assertEquals(
            MatrimonyProfileCreationActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        val activity = Robolectric.buildActivity(MatrimonyProfileCreationActivity::class.java, intent).setup().get()
        idleUntil { ScreenText.of(activity).containsAll(listOf("Professional details", "Private job", "5-10 Lakhs")) }

        // The user picks another job type from the form's answers.
        val page = activity.getFormPage(3) as ProfessionalInfoFragment
        page.binding.occupationDropdown.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("FilterOptionsDialog") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("FilterOptionsDialog") as FilterOptionsDialog)
            .dialog as AlertDialog
        dialog.listView.performItemClick(null, 1, 1L)
        idleUntil { ScreenText.of(activity).contains("Government job") }

        // Saving sends the section's answers to the stand-in, then opens the own profile again.
        activity.binding.actionButton.performClick()
        idleUntil {
            server.requests().any {
                it.method == "PUT" && it.path.endsWith("/profiles/${self.id}/") &&
                    it.body.contains("\"job_type\":42") && it.body.contains("\"salary\":52")
            }
        }
        idleUntil { activity.isFinishing }
        assertEquals(
            "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.UPDATE",
            shadowOf(activity).nextStartedActivity.action
        )
    }
}
