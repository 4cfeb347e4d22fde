package lokal.feature.matrimony.ui.activity.gallery

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import get.lokal.matrimony.application.MatrimonyApplication
import java.io.ByteArrayOutputStream
import java.io.File
import lokal.feature.matrimony.R
import lokal.libraries.common.models.gallery.Image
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
import testing.idleUntil
import testing.signIn

/** The image editor, opened by the intent the photo screen's camera path sends. */
@RunWith(RobolectricTestRunner::class)
class ImageEditActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @Test
    fun aPhotoIsTurnedCroppedSquareAndSavedForTheCaller() {
        signIn(app, backend.server, "Ravi", "9000000001", "101")
        // A wide 80x40 picture as the camera leaves it; from Q on its path is a file uri.
        val file = File(app.cacheDir, "capture.jpg")
        file.outputStream().use {
            Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val path = Uri.fromFile(file).toString()
        val intent = Intent().apply {
            action = "get.lokal.hyderabadmatrimony.imageedit.ACTION_VIEW"
            putExtra("previous selected items", arrayListOf(Image(path, path, null, "png")))
            putExtra("intent_edit_profile_pic_extra", true)
        }
        assertEquals(ImageEditActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        // The media store's first new picture is where the crop is written.
        val saved = ByteArrayOutputStream()
        val savedUri = Uri.parse("content://media/external/images/media/1")
        shadowOf(app.contentResolver).registerOutputStream(savedUri, saved)

        val activity = Robolectric.buildActivity(ImageEditActivity::class.java, intent).setup().get()
        val cropView = activity.binding.cropImageView
        idleUntil { cropView.drawable != null }
        // Each turn holds the controls back a moment; then the next turn goes through.
        activity.requireViewById<android.view.View>(R.id.rotate_right).performClick()
        idleUntil { activity.requireViewById<android.view.View>(R.id.rotate_left).isEnabled }
        activity.requireViewById<android.view.View>(R.id.rotate_left).performClick()
        idleUntil { activity.requireViewById<android.view.View>(R.id.rotate_right).isEnabled }
        activity.requireViewById<android.view.View>(R.id.rotate_right).performClick()
        assertEquals(90, cropView.angle)

        // In crop-only mode Done crops (square, of the turned 40x80 picture), saves and returns.
        activity.requireViewById<android.view.View>(R.id.doneBtn).performClick()
        idleUntil { shadowOf(activity).resultIntent != null }
        assertTrue(activity.isFinishing)
        assertEquals(40, cropView.croppedWidth)
        assertEquals(40, cropView.croppedHeight)
        assertTrue(saved.size() > 0)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(result.getBooleanExtra("is_edit_done", false))
        val edited = result.getParcelableArrayListExtra<Image>("selected items")!!.single()
        assertEquals(savedUri.toString(), edited.path)
        assertTrue(edited.isEdited)
    }
}
