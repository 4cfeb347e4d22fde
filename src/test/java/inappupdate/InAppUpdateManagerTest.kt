package inappupdate

import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import app.analytics3.AnalyticsTracker
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import java.time.Duration
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import testing.ScreenText

/**
 * In-app update on Play's update API (its FakeAppUpdateManager in the place of the Play Store):
 * an allowed update is started over the app's screen, and once downloaded the snackbar installs it.
 */
@RunWith(RobolectricTestRunner::class)
class InAppUpdateManagerTest {

    @Test
    fun anAllowedUpdateStartsAndTheDownloadedOneIsInstalledFromTheSnackbar() {
        // Robolectric's clock starts on the day of the stored last prompt (0, none yet); a later
        // day makes this launch the day's first, when an update may be offered.
        ShadowSystemClock.advanceBy(Duration.ofDays(2))
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(
            HelpAndSupportActivity::class.java, Intent(app, HelpAndSupportActivity::class.java)
        ).setup().get()
        // Remote config allows in-app updates (of the flexible kind, type 0).
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_inapp_update_allowed", true).commit()
        val play = FakeAppUpdateManager(screen)
        play.setUpdateAvailable(42)

        val manager = InAppUpdateManager(screen, play, AnalyticsTracker(screen.getScreenName()))
        manager.checkForUpdate()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(play.isConfirmationDialogVisible)
        assertEquals(42, manager.updateVersion)

        play.userAcceptsUpdate()
        play.downloadStarts()
        play.downloadCompletes()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Update downloaded", ShadowToast.getTextOfLatestToast())
        assertTrue(ScreenText.of(screen).contains("A new version has been downloaded."))

        ScreenText.findText(screen.window.decorView, "RESTART")!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(play.isInstallSplashScreenVisible)
    }

}
