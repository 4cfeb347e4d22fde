package lokal.feature.matrimony.ui.creationV2

import android.content.Intent
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import android.view.ViewGroup
import com.google.gson.JsonParser
import get.lokal.matrimony.application.MatrimonyApplication
import java.util.Calendar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/**
 * A new user, sent to the creation flow as the home redirection sends them, answers its
 * questions from the backend stand-in; the backend holds the new profile and the flow moves on to
 * the photos.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileCreationFlowActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    private fun nodes(view: View): List<SemanticsNode> =
        (if (view is ViewRootForTest) all(view.semanticsOwner.unmergedRootSemanticsNode) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { nodes(group.getChildAt(it)) } } ?: emptyList())

    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    private fun tagged(view: View, tag: String) = nodes(view).last { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun type(view: View, tag: String, text: String) {
        tagged(view, tag).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    @Test
    fun aNewUserAnswersTheQuestionsAndTheBackendHoldsTheNewProfile() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // A number the backend has not seen: a new user with no profile.
        signIn(app, server, "Anil", "9000000009", "106")
        val activity = Robolectric.buildActivity(
            ProfileCreationFlowActivity::class.java,
            Intent("get.lokal.hyderabadmatrimony.ProfileCreationFlowActivity.action.CREATE")
                .putExtra("source", null as String?)
                .putExtra("analytics_source", "non_restricted_onboarding"),
        ).setup().get()
        val root = activity.window.decorView
        val shows = { text: String -> ScreenText.of(activity).contains(text) }

        idleUntil { shows("Daughter") }
        assertTrue(ScreenText.click(activity, "Son"))
        // "Son" gives the gender (male), so it is not asked.
        idleUntil { shows("Christian") }
        ScreenText.click(activity, "Hindu")
        // The castes of the picked religion, then narrowed by a search.
        idleUntil { shows("Reddy") && shows("Kamma") }
        type(root, "profile_creation_search", "kam")
        idleUntil { shows("Kamma") && !shows("Reddy") }
        ScreenText.click(activity, "Kamma")
        idleUntil { shows("Son's details") }
        type(root, "personal_detail_name", "Anil Kumar")
        idleUntil { nodes(root).any { it.config.getOrNull(SemanticsProperties.TestTag) == "dob_field" } }
        tagged(root, "dob_field").config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(ScreenText.click(ShadowDialog.getLatestDialog().window!!.decorView, "OK"))
        idleUntil { shows("Next") }
        ScreenText.click(activity, "Next")

        idleUntil { server.requests("api/v1/profiles/").isNotEmpty() }
        val sent = JsonParser.parseString(server.requests("api/v1/profiles/").single().body).asJsonObject
        val year = Calendar.getInstance().get(Calendar.YEAR) - 21
        val expected = mapOf("profile_for" to "2", "gender" to "1", "religion" to "11", "caste" to "72",
            "name" to "Anil Kumar", "date_of_birth" to "01/01/$year")
        assertEquals(expected, expected.keys.associateWith { sent.get(it)?.asString })
        // The success screen, then on to the photos of the new profile.
        idleUntil { shows("Your profile is created!") }
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE", next.action)
        // The backend holds it as the user's profile, as the home redirection will read it.
        val profile = runBlocking { app.appComponent.provideProfileRetriever().createService().fetchProfilesByUser("106") }.body()!!.single()
        assertEquals("Anil Kumar", profile.name)
        assertEquals(profile.id, next.getIntExtra("matrimony_profile_id_extra", -1))
    }
}
