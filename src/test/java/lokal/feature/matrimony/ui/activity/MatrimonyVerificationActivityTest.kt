/*
 * Runs MatrimonyVerificationActivity for a signed-in user. The test adds two gallery pictures
 * through the add tile and the source sheet, removes one, submits, and checks the POST body and
 * that the refetched profile is pending verification. Each picture reaches the activity as the
 * result of the GalleryActivity intent it starts, handed back with receiveResult. Last,
 * MatrimonyVerifyNotificationWorker runs directly, and the content intent of the notification it
 * posts has to resolve to and open the same activity.
 */
package lokal.feature.matrimony.ui.activity

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.preference.PreferenceManager
import android.view.View
import androidx.work.testing.TestListenableWorkerBuilder
import get.lokal.matrimony.application.MatrimonyApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity
import lokal.feature.matrimony.workers.MatrimonyVerifyNotificationWorker
import lokal.libraries.common.models.gallery.Image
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
import sheets.OptionsBottomSheet
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/** Profile verification, opened by the intent the Profile tab's "Verify profile" row sends, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class MatrimonyVerificationActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @Test
    fun twoPicturesPickedOneRemovedAndTheOtherSentForVerification() {
        // Sravani (user 103, profile 3) is not call-verified, so her Profile tab offers the row.
        signIn(app, server, "Sravani", "9000000003", "103")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("103").body()!!.single() }
        val intent = Intent("get.lokal.hyderabadmatrimony.MatrimonyProfileVerificationActivity.action.VIEW")
            .putExtra("matrimony_profile_extra", self)
            .putExtra("finish_on_success", "")
        // The action from the Profile tab must resolve through the manifest to this activity.
        assertEquals(MatrimonyVerificationActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val activity = Robolectric.buildActivity(MatrimonyVerificationActivity::class.java, intent).setup().get()
        shadowOf(activity).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        // imageList is the recycler for the add tile and the picked pictures; the later positions
        // and counts are read from it.
        val list = activity.binding.imageList

        // Each picture: the add tile opens the source sheet, and the gallery answers with it.
        val files = listOf("front.jpg", "back.jpg").map { name ->
            val file = File(app.cacheDir, name)
            // Each round writes a real 64x40 grey JPEG, so the picture has an actual file behind
            // its URI.
            file.outputStream().use {
                Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                    .compress(Bitmap.CompressFormat.JPEG, 90, it)
            }
            // Position 0 is the add tile used in both rounds; its holder is awaited each time
            // because adding a picture relays out the list.
            idleUntil { list.findViewHolderForAdapterPosition(0) != null }
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // A lambda so every call looks the sheet up again, since it is attached
            // asynchronously.
            val sheet = { activity.supportFragmentManager.findFragmentByTag(OptionsBottomSheet.TAG)?.view }
            idleUntil { sheet()?.let { ScreenText.findText(it, "Upload from gallery") } != null }
            (ScreenText.findText(sheet()!!, "Upload from gallery")!!.parent as View).performClick()
            // Peek waits for the gallery intent without consuming it; the next line pops it for
            // receiveResult.
            idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val pick = shadowOf(activity).nextStartedActivityForResult
            assertEquals(GalleryActivity::class.java.name, pick.intent.component?.className)
            val uri = Uri.fromFile(file).toString()
            shadowOf(activity).receiveResult(
                pick.intent, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra("selected items", arrayListOf(Image(file.path, uri, name, "image/jpeg")))
            )
            // Waiting for the sheet to close keeps the second round from finding the first round's
            // sheet under the same tag.
            idleUntil { activity.supportFragmentManager.findFragmentByTag(OptionsBottomSheet.TAG) == null }
            // Each round yields the picture's URI string, so files[0] and files[1] can be looked
            // for in the submitted body.
            uri
        }
        // Three items: the add tile at position 0 plus the two pictures.
        idleUntil { list.adapter!!.itemCount == 3 }

        // Removing the first picture leaves the second to send.
        idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        // Position 1 is the first picked picture; the click goes to its remove icon, not to the
        // row.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_remove_image).performClick()
        // The count drops to 2 right away, with no wait, and submit stays enabled with one picture
        // left.
        assertEquals(2, list.adapter!!.itemCount)
        assertTrue(activity.binding.submitButton.isEnabled)
        activity.binding.submitButton.performClick()

        // The result shows, the stand-in got the second picture alone, and the profile is in verification.
        idleUntil { ScreenText.of(activity).contains("Continue to your profile") }
        // single() fails unless exactly one POST to /profile-documents/ was recorded.
        val sent = server.requests().single { it.method == "POST" && it.path.endsWith("/profile-documents/") }.body
        // Only the second URI may appear in the body, which shows the removed picture was not
        // sent.
        assertTrue(sent.contains(files[1]))
        assertFalse(sent.contains(files[0]))
        // The profile is fetched again from the server so the pending state comes from the
        // backend, not from the activity.
        val after = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("103").body()!!.single() }
        assertTrue(after.isVerificationPending)

        // A tap on the verify notification opens the same screen.
        TestListenableWorkerBuilder<MatrimonyVerifyNotificationWorker>(app).build().startWork().get()
        val reminder = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(-14)
        // savedIntent gives the Intent inside the PendingIntent without sending it, so it can be
        // resolved and used to build the activity.
        val opens = shadowOf(reminder.contentIntent).savedIntent
        assertEquals(MatrimonyVerificationActivity::class.java.name, app.packageManager.resolveActivity(opens, 0)?.activityInfo?.name)
        // A new activity built from the notification's intent has to show Submit, the same screen
        // the test started on.
        val pushed = Robolectric.buildActivity(MatrimonyVerificationActivity::class.java, opens).setup().get()
        assertTrue(ScreenText.of(pushed).contains("Submit"))
    }
}
