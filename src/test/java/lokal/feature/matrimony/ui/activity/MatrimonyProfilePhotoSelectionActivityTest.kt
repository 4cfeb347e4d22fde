/*
 * Drives MatrimonyProfilePhotoSelectionActivity under Robolectric through three flows against the
 * server held by BackendRule: uploading a photo picked from the gallery, deleting the signed-in
 * profile's existing photo, and answering the exit question after a rotation. Each test builds an
 * intent, either from createIntent (the CREATE action with a profile id) or the UPDATE action
 * carrying the fetched profile, and starts the activity with buildActivity(...).setup(). It then
 * clicks real views and uses idleUntil to wait for sheets, dialogs, uploads and adapter changes.
 * Assertions read the activity's views and adapter together with the request log the server
 * records. Signing in has to happen before the profile fetch and before the activity is built.
 */
package lokal.feature.matrimony.ui.activity

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import android.preference.PreferenceManager
import extensions.isUploadedSuccessfully
import get.lokal.matrimony.application.MatrimonyApplication
import java.io.File
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.gallery.GalleryActivity
import lokal.libraries.common.models.gallery.Image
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
import sheets.OptionsBottomSheet
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/** Photo selection, opened by the intent the creation flow sends, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MatrimonyProfilePhotoSelectionActivityTest {
    /**
     * The rule supplies the server each test talks to; server and app are getters, so every read
     * goes through the current rule and Robolectric's current application.
     */
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    /**
     * The cast gives access to appComponent, which the tests use to build a MatrimonyRepository
     * for direct profile fetches.
     */
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @Test
    fun aPhotoPickedFromTheGalleryIsUploadedAndShown() {
        val intent = createIntent()
        // Resolving through the package manager checks that the CREATE action reaches this
        // activity via the manifest, so the test covers the route the creation flow uses.
        assertEquals(
            MatrimonyProfilePhotoSelectionActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        val activity = Robolectric.buildActivity(MatrimonyProfilePhotoSelectionActivity::class.java, intent).setup().get()
        // Granted before the footer click that opens the source sheet, so permission state is
        // settled when a source is chosen.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)

        // Upload offers the camera and the gallery; the gallery screen answers with a picture.
        activity.binding.footer.root.performClick()
        // Kept as a lambda because the sheet is attached asynchronously: each call looks the
        // fragment up again and yields null until its view exists.
        val sheet = { activity.supportFragmentManager.findFragmentByTag(OptionsBottomSheet.TAG)?.view }
        idleUntil { sheet()?.let { ScreenText.findText(it, "Upload from gallery") } != null }
        (ScreenText.findText(sheet()!!, "Upload from gallery")!!.parent as View).performClick()
        // peek waits without consuming the started intent; the next line pops it so it can be
        // matched by receiveResult.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(GalleryActivity::class.java.name, pick.intent.component?.className)
        // A real 64x64 grey JPEG in cacheDir gives the upload an actual file to read and send.
        val file = File(app.cacheDir, "face.jpg")
        file.outputStream().use {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // receiveResult pairs the result with the gallery intent the activity started; the
        // "selected items" extra carries Image entries built from the file's path, URI string,
        // name and MIME type.
        shadowOf(activity).receiveResult(
            pick.intent, Activity.RESULT_OK,
            Intent().putParcelableArrayListExtra(
                "selected items", arrayListOf(Image(file.path, Uri.fromFile(file).toString(), file.name, "image/jpeg"))
            )
        )

        // The file goes to the slot's signed URL; the slot then shows the server's picture and Next opens.
        idleUntil { activity.binding.btnNext.isEnabled }
        // Slot 0 holds the picture just uploaded; its id has to appear in the PUT path checked
        // below.
        val slot = activity.picAdapter.items[0]
        assertTrue(slot.isUploadedSuccessfully())
        assertTrue(server.requests().any { it.method == "PUT" && it.path.endsWith("/uploads/${slot.id}/") })
        // After one upload the recycler reports two items, so one entry besides the uploaded slot
        // is counted.
        assertEquals(2, activity.binding.recyclerView.adapter!!.itemCount)
        assertTrue(activity.binding.btnNext.isShown)
    }

    @Test
    fun theOwnProfilesPhotoIsDeletedAfterConfirming() {
        // Signs in as user "101" and fetches that user's profiles straight from the service;
        // single() fails the test unless exactly one profile comes back.
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        // Exactly one picture is expected; its id is later matched against the DELETE path and the
        // adapter items.
        val picId = self.profilePics!!.single().id!!

        // The own profile's photos row sends this action with the profile.
        val intent = Intent("get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.UPDATE")
            .putExtra("matrimony_profile_extra", self)
        val activity = Robolectric.buildActivity(MatrimonyProfilePhotoSelectionActivity::class.java, intent).setup().get()
        // The profile's one photo plus one more entry give two items, the same count as after an
        // upload in the first test.
        assertEquals(2, activity.picAdapter.items.size)

        // The photo's options offer Delete, which asks first; confirming deletes it at the stand-in.
        idleUntil { activity.binding.recyclerView.findViewHolderForAdapterPosition(0) != null }
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Returns null while the tagged fragment is missing, is not a DialogFragment, or has no
        // AlertDialog yet, which lets idleUntil keep polling.
        val dialog = { tag: String -> (activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog as? AlertDialog }
        idleUntil { dialog("PhotoOptionsDialog")?.isShowing == true }
        val options = dialog("PhotoOptionsDialog")!!.listView
        // performItemClick needs a row view, so getView builds the row for position 1, the second
        // option, which the test uses as Delete.
        options.performItemClick(options.adapter.getView(1, null, options), 1, 1L)
        idleUntil { dialog("ConfirmPhotoDialog")?.isShowing == true }
        dialog("ConfirmPhotoDialog")!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The DELETE request is awaited first, and the adapter change only afterward, since the
        // list updates once the server has answered.
        idleUntil { server.requests().any { it.method == "DELETE" && it.path.endsWith("/pictures/$picId/") } }
        idleUntil { activity.picAdapter.items.none { it.id == picId } }
        // With no photo left the screen offers the upload again.
        idleUntil { activity.binding.footer.root.isShown }
    }

    @Test
    fun leavingWithoutAPhotoAsksFirstAndTheAnswerCountsAfterARotation() {
        // The controller is kept instead of just the activity so recreate can be called; the
        // dialog lambda goes through controller.get() and so looks in the new activity after
        // recreation.
        val controller = Robolectric.buildActivity(MatrimonyProfilePhotoSelectionActivity::class.java, createIntent()).setup()
        val dialog = { (controller.get().supportFragmentManager.findFragmentByTag("ExitConfirmDialog") as? DialogFragment)?.dialog as? AlertDialog }

        // Back with no photo asks first; the system makes the question again after a rotation, and Skip leaves.
        controller.get().onBackPressed()
        idleUntil { dialog()?.isShowing == true }
        // recreate destroys and rebuilds the activity; the second wait passes only if the fragment
        // manager restored the dialog and it is showing again.
        controller.recreate()
        idleUntil { dialog()?.isShowing == true }
        // Clicking the negative button of the restored dialog and then seeing isFinishing shows
        // the restored dialog still controls the new activity.
        dialog()!!.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { controller.get().isFinishing }
    }

    /** Signs in as the seed's user 101; the creation flow routes here with the new profile's id (MatrimonyUtils.openPhotoSelection). */
    private fun createIntent(): Intent {
        // The sign-in and the fetch use the same user id "101"; the returned intent marks the
        // photo as optional and carries only the profile id, not the whole profile.
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        return Intent("get.lokal.hyderabadmatrimony.MatrimonyProfilePhotoSelectionActivity.action.CREATE")
            .putExtra("extra_profile_pic_mandatory", false)
            .putExtra("matrimony_profile_id_extra", self.id)
    }
}
