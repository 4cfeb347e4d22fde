/*
 * Tests the V2 details screen for another user's profile, opened by the intents the app builds.
 * Each test goes through open(), which first checks that the intent resolves to this activity in
 * the manifest. signedIn signs a seeded user in, commits lokal_id and fetches that user's own
 * profile. repository() builds a fresh repository for the other profile fetches. The tests cover
 * unlocking a contact with and without a package, the report sheet and its request, the photo
 * viewer and share chooser, and the viewer's page after its photos are replaced. Private helpers
 * walk view trees and Compose semantics trees to find texts and click rows.
 */
package lokal.feature.matrimony.ui.activity

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import app.matrimony.util.MatrimonyUtils
import app.shared.ui.AppHelpers
import app.ui.sheet.ReportUserBottomSheet
import com.google.gson.JsonParser
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import matrimony.api.MatrimonyRepository
import mapping.ResultMapper
import org.junit.Assert.assertEquals
import paging.ProfileListAdapter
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

/** Another profile's details, opened by the intents the app sends, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MatrimonyProfileDetailsActivityV2Test {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    /** Signs the seed user in and returns the self profile the stand-in holds for them. */
    private fun signedIn(name: String, phone: String, userId: String): MatrimonySelfProfile {
        signIn(app, server, name, phone, userId)
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_id", userId).commit()
        // The repository is built only after lokal_id has been committed on the line above.
        return runBlocking { repository().serviceProvider.service.fetchProfilesByUser(userId).body()!!.single() }
    }

    /**
     * Each call builds a new instance over the same application, profile retriever and default
     * preferences.
     */
    private fun repository() = MatrimonyRepository(
        app, app.appComponent.provideProfileRetriever(), PreferenceManager.getDefaultSharedPreferences(app), ResultMapper()
    )

    private fun open(intent: Intent): MatrimonyProfileDetailsActivityV2 {
        // The app's intent carries only the action: the manifest must resolve it to this screen.
        assertEquals(
            MatrimonyProfileDetailsActivityV2::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        // The activity is built from the same intent that was just resolved.
        return Robolectric.buildActivity(MatrimonyProfileDetailsActivityV2::class.java, intent).setup().get()
    }

    @Test
    fun aDeepLinkShowsTheProfileAndAPaidUserUnlocksItsContact() {
        // Ravi (paid, two unlocks) opens Lakshmi's profile (2) by the deep link's intent; the screen fetches it.
        val self = signedIn("Ravi", "9000000001", "101")
        // The intent carries profile id 2 and the self profile. The wait below shows the screen
        // loaded that profile.
        val activity = open(DeepLinkIntentFactory.create(2, self))
        idleUntil { ScreenText.of(activity).contains("Lakshmi, 26") }
        val shown = ScreenText.of(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Osmania University", "Unlock phone number")))
        // Before unlocking, no Call action may be shown.
        assertTrue(shown.toString(), !shown.contains("Call"))

        assertTrue(ScreenText.click(activity, "Unlock phone number"))
        idleUntil { ScreenText.of(activity).containsAll(listOf("Call", "Chat")) }
        // One unlock left out of the two Ravi started with, so exactly one was spent.
        assertEquals(1, server.unlocksLeft(101))
        // The result intent must carry 5 under the unlocked key. 0 is only the default used when
        // the extra is absent.
        assertEquals(5, shadowOf(activity).resultIntent.getIntExtra("key_user_profile_unlocked_extra", 0))
    }

    @Test
    fun aUserWithoutAPackageIsSentToThePlansWithoutSpendingAnUnlock() {
        // Lakshmi holds no package: unlocking Ravi's number opens the plan listing and asks nothing of the backend.
        val self = signedIn("Lakshmi", "9000000002", "102")
        // Profile 1 is Ravi's, fetched so it can go into the details intent.
        val ravi = runBlocking { repository().fetchProfile(1).getOrThrow() }
        val activity = open(MatrimonyUtils.profileDetailsIntent(ravi, self, 0, "home_tab"))
        idleUntil { ScreenText.of(activity).contains("Unlock phone number") }

        assertTrue(ScreenText.click(activity, "Unlock phone number"))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // Only that the started action contains "Listing" is checked, not which listing screen it
        // is.
        assertTrue(shadowOf(activity).nextStartedActivity.action!!.contains("Listing"))
        // No request path ends with /unlock/, so no unlock was attempted on the server.
        assertTrue(server.requests().none { it.path.endsWith("/unlock/") })
        assertTrue(!ScreenText.of(activity).contains("Call"))
    }

    @Test
    fun theReportSheetSendsTheChosenReasonsAndTheBackendRecordsTheReport() {
        // Lakshmi (profile 2) opens Ravi's card (profile 1) from her feed and reports it.
        val self = signedIn("Lakshmi", "9000000002", "102")
        val ravi = runBlocking { repository().fetchProfile(1).getOrThrow() }
        val activity = open(MatrimonyUtils.profileDetailsIntent(ravi, self, 0, "home_tab"))
        idleUntil { ScreenText.of(activity).contains("Ravi Kumar, 29") }
        assertTrue(ScreenText.click(activity, "Report"))

        // The sheet shows in its own dialog window.
        idleUntil { sheet(activity)?.view?.let { texts(it).contains("Already married") } == true }
        // The wait above ensured the sheet's view exists and lists its reasons, so requireView()
        // is safe to call here.
        val sheet = sheet(activity)!!
        val reasons = sheet.requireView().findViewById<RecyclerView>(R.id.rv_reasons)
        // The two reasons are ticked in this order. The request below must list them as ids 711
        // and 713.
        clickReason(reasons, "Fake profile")
        clickReason(reasons, "Already married")
        val submit = sheet.requireView().findViewById<View>(R.id.btn_report)
        // Submit must be enabled once the two reasons are ticked.
        assertTrue(submit.isEnabled)
        submit.performClick()

        // Both the report request and the activity's finish must have happened before the body is
        // read.
        idleUntil { server.requests("matrimony/profiles/report/").isNotEmpty() && activity.isFinishing }
        val sent = JsonParser.parseString(server.requests("matrimony/profiles/report/").single().body).asJsonObject
        assertEquals(1, sent.get("reported_profile_id").asInt)
        // The selected ids are compared in the order the JSON array holds them.
        assertEquals(listOf(711, 713), sent.getAsJsonArray("selected_options").map { it.asInt })
        // The server must hold exactly one report filed by user 102.
        assertEquals(1, server.reportsBy(102).size)
        // The caller learns the profile was reported.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // false is the default, so the assertion fails if the extra is missing.
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("key_user_profile_reported_extra", false))
    }

    @Test
    fun aPhotoOpensTheFullScreenViewerAndShareOpensTheShareSheet() {
        val self = signedIn("Ravi", "9000000001", "101")
        val lakshmi = runBlocking { repository().fetchProfile(2).getOrThrow() }
        val activity = open(MatrimonyUtils.profileDetailsIntent(lakshmi, self, 0, "home_tab"))
        idleUntil { ScreenText.of(activity).contains("Lakshmi, 26") }

        // The photo is found by its content-description string resource in the Compose semantics
        // tree.
        assertTrue(clickDescribed(activity.window.decorView, activity.getString(R.string.profile_image_description)))
        val viewer = shadowOf(activity).nextStartedActivity
        // The viewer intent must resolve to the full-screen image activity.
        assertEquals(MatrimonyFullScreenImageActivity::class.java.name, app.packageManager.resolveActivity(viewer, 0)?.activityInfo?.name)
        // The viewer pages her one photo.
        val photos = Robolectric.buildActivity(MatrimonyFullScreenImageActivity::class.java, viewer).setup().get()
        idleUntil { ScreenText.of(photos).contains("1 / 1") }
        // With one photo the adapter holds three items. This matches the layout the next test sets
        // by hand: a copy of the last photo in front and a copy of the first at the end.
        assertEquals(3, photos.getPager().adapter!!.itemCount)

        assertTrue(ScreenText.click(activity, "Share profile"))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT. Its text must name the profile
        // and carry profile_id=2.
        val text = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("Lakshmi, 26") && text.contains("profile_id=2"))
    }

    @Test
    fun theFullScreenViewerOpensAtTheTappedPhoto() {
        val self = signedIn("Ravi", "9000000001", "101")
        val lakshmi = runBlocking { repository().fetchProfile(2).getOrThrow() }
        val activity = open(MatrimonyUtils.profileDetailsIntent(lakshmi, self, 0, "home_tab"))
        // Three pictures with ids and positions 1 to 3; every other field is null.
        val pics = (1..3).map { MatrimonyProfilePic(it, "https://img.example/$it.jpg", null, null, it, null, null, null) }
        // Index 1 is the second photo, so the viewer label should read "2 / 3".
        AppHelpers.openZoomGallery(activity, pics, 1)
        val photos = Robolectric.buildActivity(MatrimonyFullScreenImageActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idleUntil { ScreenText.of(photos).contains("2 / 3") }

        // A new list of photos, once refreshed, shows in place of the old one at the same page.
        @Suppress("UNCHECKED_CAST")
        val adapter = photos.getPager().adapter as ProfileListAdapter<MatrimonyProfilePic>
        val fresh = (4..6).map { MatrimonyProfilePic(it, "https://img.example/$it.jpg", null, null, it, null, null, null) }
        // The list becomes [6, 4, 5, 6, 4]: a copy of the last photo in front, then the three
        // photos, then a copy of the first. That gives five items for three photos.
        adapter.items = listOf(fresh.last()) + fresh + fresh.first()
        adapter.refreshItems()
        // ViewPager2's fragment adapter tags each page "f" plus its item id. The lambda re-reads
        // the current item on every call.
        val page = { photos.supportFragmentManager.findFragmentByTag("f" + adapter.getItemId(photos.getPager().currentItem)) }
        idleUntil { page()?.view != null }
        // If the pager stays on item 2, the new list puts photo 5 there, which is what this
        // assertion expects.
        @Suppress("DEPRECATION")
        assertEquals("https://img.example/5.jpg", page()!!.requireArguments().getParcelable<MatrimonyProfilePic>("matrimony_profile_photo_extra")!!.fileUrl)
    }

    /**
     * The sheet is tagged with its class's simple name. The cast gives null until the sheet is
     * added.
     */
    private fun sheet(activity: MatrimonyProfileDetailsActivityV2) =
        activity.supportFragmentManager.findFragmentByTag(ReportUserBottomSheet::class.java.simpleName) as ReportUserBottomSheet?

    // Clicks the innermost clickable Compose node whose subtree has the content description [description].
    private fun clickDescribed(view: View, description: String): Boolean {
        // A Compose host view is searched through its unmerged semantics tree. Any other view
        // group is searched child by child.
        if (view is ViewRootForTest && clickDescribed(view.semanticsOwner.unmergedRootSemanticsNode, description)) return true
        if (view is ViewGroup) for (i in 0 until view.childCount) if (clickDescribed(view.getChildAt(i), description)) return true
        return false
    }

    private fun clickDescribed(node: SemanticsNode, description: String): Boolean {
        // Children are tried first, so the innermost matching clickable node is the one clicked.
        for (child in node.children) if (clickDescribed(child, description)) return true
        // A node without an OnClick action is never clicked itself.
        val onClick = node.config.getOrNull(SemanticsActions.OnClick) ?: return false
        // The node matches if it or any descendant has the description. The click counts only if
        // the action reports it was handled.
        return describes(node, description) && onClick.action?.invoke() == true
    }

    /**
     * contains matches one whole entry of the node's description list, not a substring.
     */
    private fun describes(node: SemanticsNode, description: String): Boolean =
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.contains(description) == true ||
            node.children.any { describes(it, description) }

    // Clicks the reason row that shows [title].
    private fun clickReason(list: RecyclerView, title: String) {
        // Only rows currently laid out are searched, so a reason scrolled out of view ends in the
        // AssertionError.
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i)
            if (texts(row).contains(title)) {
                (findCheckBox(row) ?: row).performClick()
                return
            }
        }
        throw AssertionError("no reason $title")
    }

    /**
     * Collects the texts of plain views depth-first. A TextView, CheckBox included, is taken whole
     * and its children are not walked.
     */
    private fun texts(v: View): List<String> =
        if (v is android.widget.TextView) listOf(v.text.toString())
        else if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else emptyList()

    /**
     * Returns the first checkbox found depth-first, or null if the row has none.
     */
    private fun findCheckBox(v: View): View? =
        if (v is CheckBox) v
        else if (v is ViewGroup) (0 until v.childCount).firstNotNullOfOrNull { findCheckBox(v.getChildAt(it)) } else null
}
