/*
 * Tests the old profile form opened in update mode on one section. Each test fetches user 101's
 * own profile, opens the form with that profile and a section number as extras, changes answers
 * through the section's views, and saves. The order matters: openSection signs in before the fetch
 * and the fetch comes before the form. pick drives a dropdown's options dialog. saveAndExpect
 * passes only once the server holds a PUT for the profile containing every expected fragment and
 * the activity has finished into the profile preview.
 */
package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.preference.PreferenceManager
import androidx.appcompat.app.AlertDialog
import android.view.View
import app.matrimony.form.ContactInfoFormFragment
import app.matrimony.form.EducationInfoFragment
import app.matrimony.form.PersonalInfoFragment
import app.matrimony.form.ProfessionalInfoFragment
import dialogs.FilterOptionsDialog
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Old form: the own profile's edit link opens the form on its section (professional, personal, education, contact), and a change is saved at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MatrimonyProfileCreationActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @Test
    fun theEditLinkOpensTheSectionWithTheProfileAndSavesAChange() {
        // The extra "3" and getFormPage(3) below must name the same section, or the cast to
        // ProfessionalInfoFragment fails.
        val (activity, self) = openSection("3")
        // The form is filled from the profile extra, so the saved job and salary labels show
        // before anything changes.
        idleUntil { ScreenText.of(activity).containsAll(listOf("Professional details", "Private job", "5-10 Lakhs")) }

        // The user picks another job type from the form's answers.
        val page = activity.getFormPage(3) as ProfessionalInfoFragment
        // Position 1 of the occupation options. The next wait confirms it is labelled "Government
        // job".
        pick(activity, page.binding.occupationDropdown, 1)
        idleUntil { ScreenText.of(activity).contains("Government job") }

        // Saving sends the section's answers to the stand-in, then opens the own profile again.
        saveAndExpect(activity, self, "\"job_type\":42", "\"salary\":52")
    }

    @Test
    fun thePersonalPageShowsTheProfileAsksForAHeightAndSavesIt() {
        val (activity, self) = openSection("0")
        // The personal page shows the name, relation, gender and birth date taken from the profile
        // extra.
        idleUntil { ScreenText.of(activity).containsAll(listOf("Personal details", "Ravi Kumar", "Self", "Male", "1996-04-12")) }

        // The profile has no height yet: saving marks the height and sends nothing.
        activity.binding.actionButton.performClick()
        // The validation message appears on the form itself.
        idleUntil { ScreenText.of(activity).contains("Please choose one") }
        // No PUT at all may reach the server, so validation must run before any request is made.
        assertFalse(server.requests().any { it.method == "PUT" })

        val page = activity.getFormPage(0) as PersonalInfoFragment
        // Picking position 1 of the height options fills the missing answer, so the same save now
        // goes through.
        pick(activity, page.binding.heightView, 1)
        idleUntil { ScreenText.of(activity).contains("5 ft 8 in") }
        saveAndExpect(activity, self, "\"height\":72")
    }

    @Test
    fun theEducationPageShowsTheProfileAndSavesTheQualificationAndInstitute() {
        val (activity, self) = openSection("2")
        idleUntil { ScreenText.of(activity).containsAll(listOf("Your education", "B.Tech", "JNTU")) }

        val page = activity.getFormPage(2) as EducationInfoFragment
        // Position 2 of the qualification options. The institute is typed into a text field rather
        // than picked.
        pick(activity, page.binding.dropdown, 2)
        page.instituteField.setText("Osmania University")
        idleUntil { ScreenText.of(activity).contains("M.Sc") }
        // saveAndExpect returns the preview intent it read, which is reused below.
        val own = saveAndExpect(activity, self, "\"qualification\":32", "\"institute\":\"Osmania University\"")
        // The own profile, opened again (for the user the login stored), reads the new qualification back.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_id", "101").commit()
        // The preview intent is replayed into the self-profile detail activity. Seeing "M.Sc"
        // there shows the server kept the saved qualification.
        val profile = Robolectric.buildActivity(MatrimonySelfProfileDetailActivity::class.java, own).setup().get()
        idleUntil { ScreenText.of(profile).contains("M.Sc") }
    }

    @Test
    fun theContactPageRefusesANumberThatCannotBeAMobileAndSavesAValidOne() {
        // The number is committed before the form opens, because the wait below expects the
        // contact page to show it straight away.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("phonenumber", "9000000001").commit()
        val (activity, self) = openSection("5")
        idleUntil { ScreenText.of(activity).containsAll(listOf("Contact details", "9000000001")) }

        // A mobile number starts with 6 to 9.
        val page = activity.getFormPage(5) as ContactInfoFormFragment
        // Ten digits but a leading 5, so only the leading-digit rule rejects it.
        page.phoneInput.setText("5123456789")
        activity.binding.actionButton.performClick()
        idleUntil { ScreenText.of(activity).contains("Enter a valid 10-digit mobile number") }
        // As on the personal page, a rejected answer must not produce any PUT.
        assertFalse(server.requests().any { it.method == "PUT" })

        page.phoneInput.setText("9876543210")
        // A valid number is sent as whatsapp_number in the update body.
        saveAndExpect(activity, self, "\"whatsapp_number\":\"9876543210\"")
    }

    /** Signs in as the seed's user 101 and opens the form on [formNum] as the own profile's edit link does. */
    private fun openSection(formNum: String): Pair<MatrimonyProfileCreationActivity, MatrimonySelfProfile> {
        // Sign-in comes first so the profile fetch below is made as the seeded user 101.
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        // body()!!.single() fails the test unless the call returns a body holding exactly one
        // profile for the user.
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        val intent = Intent("get.lokal.hyderabadmatrimony.MatrimonyProfileCreationActivity.action.UPDATE")
            .putExtra("matrimony_profile_extra", self)
            .putExtra("profile_form_num_extra", formNum)
        // Resolving the UPDATE action through the package manager checks that the manifest routes
        // it to this activity. The activity is then built directly from the same intent.
        assertEquals(
            MatrimonyProfileCreationActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        return Robolectric.buildActivity(MatrimonyProfileCreationActivity::class.java, intent).setup().get() to self
    }

    /** Opens [dropdown]'s options and picks the one at [position]. */
    private fun pick(activity: MatrimonyProfileCreationActivity, dropdown: View, position: Int) {
        // The click adds a dialog fragment tagged "FilterOptionsDialog". Fragment transactions
        // commit later, so the test waits for the tag before looking it up.
        dropdown.performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("FilterOptionsDialog") != null }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("FilterOptionsDialog") as FilterOptionsDialog)
            .dialog as AlertDialog
        // Passing null as the view with the position as both position and id reaches the list's
        // item click listener as a tap on that row would.
        dialog.listView.performItemClick(null, position, position.toLong())
    }

    /** Saves the section: the stand-in receives [parts] in the update, and the own profile opens again. */
    private fun saveAndExpect(activity: MatrimonyProfileCreationActivity, self: MatrimonySelfProfile, vararg parts: String): Intent {
        // The same action button both validates the section and saves it.
        activity.binding.actionButton.performClick()
        idleUntil {
            // Every recorded request is scanned. A PUT counts only if its path ends with this
            // profile's id and its body contains every fragment, so a partial match keeps the wait
            // going.
            server.requests().any { r ->
                r.method == "PUT" && r.path.endsWith("/profiles/${self.id}/") && parts.all { r.body.contains(it) }
            }
        }
        // The started activity is read only after finishing, because the save runs before the
        // preview is opened.
        idleUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        // The next screen must be the profile preview opened by its UPDATE action.
        assertEquals("get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.UPDATE", next.action)
        return next
    }
}
