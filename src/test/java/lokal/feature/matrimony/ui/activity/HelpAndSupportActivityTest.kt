package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.sheet.ReportUserBottomSheet
import com.google.gson.JsonParser
import get.lokal.matrimony.application.MatrimonyApplication
import lokal.feature.matrimony.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/** J17: the help screen's FAQ pages, and the report-user sheet, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class HelpAndSupportActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun theHelpScreenListsTheFaqsAndAQuestionOpensItsAnswer() {
        val activity = Robolectric.buildActivity(
            HelpAndSupportActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HelpAndSupportActivity::class.java)
        ).setup().get()

        idleUntil { ScreenText.of(activity).contains("Payment done but no unlocks?") }
        assertTrue(ScreenText.of(activity).containsAll(listOf("How do I unlock a contact?", "How do I delete my profile?")))
        assertTrue(!ScreenText.of(activity).contains("Unlocks are added once the payment is verified."))

        // The second question opens its page with the answer.
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(1).performClick()
        idleUntil { ScreenText.of(activity).contains("Unlocks are added once the payment is verified.") }
        assertTrue(!ScreenText.of(activity).contains("How do I unlock a contact?"))
    }

    @Test
    fun theReportSheetSendsTheChosenReasonsAndTheBackendRecordsTheReport() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // Lakshmi (profile 2) reports Ravi's profile (1) by the call the other-profile screen makes;
        // that screen is not in the build yet, so an activity of the app hosts the sheet.
        signIn(app, server, "Lakshmi", "9000000002", "102")
        val activity = Robolectric.buildActivity(
            HelpAndSupportActivity::class.java, Intent(app, HelpAndSupportActivity::class.java)
        ).setup().get()
        val sheet = ReportUserBottomSheet.newInstance(2, 1)
        sheet.show(activity.supportFragmentManager, ReportUserBottomSheet::class.java.simpleName)

        // The sheet shows in its own dialog window.
        idleUntil { sheet.view?.let { texts(it).contains("Already married") } == true }
        val reasons = sheet.requireView().findViewById<RecyclerView>(R.id.rv_reasons)
        clickReason(reasons, "Fake profile")
        clickReason(reasons, "Already married")
        val submit = sheet.requireView().findViewById<View>(R.id.btn_report)
        assertTrue(submit.isEnabled)
        submit.performClick()

        idleUntil { server.requests("matrimony/profiles/report/").isNotEmpty() && !sheet.isAdded }
        val sent = JsonParser.parseString(server.requests("matrimony/profiles/report/").single().body).asJsonObject
        assertEquals(1, sent.get("reported_profile_id").asInt)
        assertEquals(listOf(711, 713), sent.getAsJsonArray("selected_options").map { it.asInt })
        assertEquals(1, server.reportsBy(102).size)
    }

    // Clicks the reason row that shows [title].
    private fun clickReason(list: RecyclerView, title: String) {
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (texts(row).contains(title)) {
                (findCheckBox(row) ?: row).performClick()
                return
            }
        }
        throw AssertionError("no reason $title")
    }

    private fun texts(v: View): List<String> =
        if (v is android.widget.TextView) listOf(v.text.toString())
        else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    private fun findCheckBox(v: View): View? =
        if (v is CheckBox) v
        else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { findCheckBox(v.getChildAt(it)) } else null
}
