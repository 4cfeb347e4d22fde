package lokal.feature.matrimony.ui.activity

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import app.matrimony.util.MatrimonyUtils
import com.google.gson.JsonParser
import fields.SelectionField
import get.lokal.matrimony.application.MatrimonyApplication
import java.util.concurrent.TimeUnit
import lokal.feature.dynamic.content.form.ui.LokalDynamicFormView
import lokal.feature.matrimony.R
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/** Fragment flow: relation, then gender, then the profile form filled in; the stand-in gets the new profile. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough for every row of the form at once
class MatrimonyProfileCreationActivityV2Test {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    private fun <T : View> views(view: View, type: Class<T>): List<T> =
        (if (type.isInstance(view)) listOf(type.cast(view)!!) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it), type) } } ?: emptyList())

    @Test
    fun relationAndGenderLeadToTheFormWhoseProfileReachesTheStandIn() {
        signIn(app, server, "Ravi", "9000000001", "101")
        // The intent as the app builds it (nothing in the app calls the opener).
        val opener = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MatrimonyUtils.openProfileCreation(opener, null, "home")
        val intent = shadowOf(opener).nextStartedActivity
        assertEquals(
            MatrimonyProfileCreationActivityV2::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        val activity = Robolectric.buildActivity(MatrimonyProfileCreationActivityV2::class.java, intent).setup().get()
        val root = activity.window.decorView

        // The relations come from the stand-in's form; continue opens the gender step ("Self" gives no gender).
        idleUntil { ScreenText.of(activity).containsAll(listOf("Self", "Son", "Daughter")) }
        ScreenText.findText(root, "Self")!!.performClick()
        activity.findViewById<View>(R.id.relation_next_button).performClick()
        idleUntil { ScreenText.of(activity).containsAll(listOf("Select the gender", "Male", "Female")) }

        // Next without a gender only asks for one; with one it opens the profile form.
        activity.findViewById<View>(R.id.gender_next_button).performClick()
        assertEquals("Please select a gender", ShadowToast.getTextOfLatestToast())
        ScreenText.findText(root, "Female")!!.performClick()
        assertTrue((ScreenText.findText(root, "Female") as RadioButton).isChecked)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // past next's double-tap guard
        activity.findViewById<View>(R.id.gender_next_button).performClick()
        val buttons = { views(root, RadioButton::class.java) }
        idleUntil { buttons().any { it.text == "తెలుగు" } }

        val inputs = views(root, EditText::class.java)
        inputs[0].setText("Ravi Kumar")
        inputs[1].setText("01/02/1995")
        for (answer in listOf("తెలుగు", "Never married", "Hindu", "B.Tech", "Private job", "Up to 3 lakh")) {
            buttons().first { it.text == answer }.performClick()
        }
        // The form view fetches no caste list for the religion: the caste is answered as its search would.
        val form = views(root, LokalDynamicFormView::class.java).single()
        (form.formItemListAdapter.rows.first { it.fieldData().name == "caste" } as SelectionField)
            .select(listOf(SelectionOption(id = 21)))
        activity.findViewById<View>(R.id.btn_next).performClick()
        idleUntil { server.requests("api/v1/profiles/").isNotEmpty() }

        // The form's answers go with the relation and the gender picked on the first two pages.
        val sent = JsonParser.parseString(server.requests("api/v1/profiles/").single().body).asJsonObject
        val expected = mapOf("name" to "Ravi Kumar", "date_of_birth" to "01/02/1995", "mother_tongue" to "81",
            "marital_status" to "61", "religion" to "11", "caste" to "21", "qualification" to "31", "job_type" to "41",
            "salary" to "51", "profile_for" to "1", "gender" to "2")
        assertEquals(expected, expected.keys.associateWith { sent.get(it)?.asString })
        // The created profile closes the form: the flow goes back a page.
        idleUntil { ScreenText.of(activity).contains("Select the gender") }
    }
}
