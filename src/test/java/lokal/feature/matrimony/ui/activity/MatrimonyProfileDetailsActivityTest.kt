package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.preference.PreferenceManager
import get.lokal.matrimony.application.MatrimonyApplication
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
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
import testing.BackendRule
import testing.ScreenText
import testing.signIn

/** Older screen: another profile's details from the stand-in, opened by its action with the profile. */
@RunWith(RobolectricTestRunner::class)
class MatrimonyProfileDetailsActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @Test
    fun showsTheProfileFromTheStandIn() {
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("lokal_id", "101").commit()
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        val lakshmi = runBlocking { repository.fetchProfile(2).getOrThrow() }

        val intent = Intent("get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivity.action.ACTION_VIEW_WITH_PROFILE")
            .putExtra("matrimony_profile_extra", lakshmi)
            .putExtra("matrimony_self_profile_extra", self)
        assertEquals(
            MatrimonyProfileDetailsActivity::class.java.name,
            app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        )
        val activity = Robolectric.buildActivity(MatrimonyProfileDetailsActivity::class.java, intent).setup().get()

        // Her name, age and answers as the stand-in holds them; her number is still locked.
        val shown = ScreenText.of(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Lakshmi", "26 years", "Religion", "Unlock")))

        // A tap on her photo opens the full-screen viewer on her pictures.
        val page = (activity.binding.photoPager.getChildAt(0) as RecyclerView).getChildAt(0)
        page.performClick()
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.hyderabadmatrimony.MatrimonyFullScreenImageActivity.action.VIEW", viewer.action)
        assertEquals(
            lakshmi.profileImages!!.map { it.fileUrl },
            viewer.getParcelableArrayListExtra<MatrimonyProfilePic>("matrimony_profile_photo_extra")!!.map { it.fileUrl }
        )
    }
}
