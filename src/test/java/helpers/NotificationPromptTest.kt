package helpers

import android.content.pm.PackageManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.dialogs.PermissionDialogFragment
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity
import lokal.feature.matrimony.R
import lokal.libraries.common.viewmodel.ScreenStateViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * The notification-permission prompt. The splash puts up the app's own popup, asks the system
 * for POST_NOTIFICATIONS only when the user taps its button, and goes on once that is answered.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationPromptTest {

    @Before
    fun releaseBuild() {
        // A release-signed device, so the root check lets the splash go on.
        ShadowBuild.setTags("release-keys")
    }

    @Test
    fun theSplashShowsTheAppsPopupAndAsksTheSystemOnlyWhenTheUserAgrees() {
        // Remote config switched the popup on and set its headline.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("is_notification_popup_enabled", true)
            .putString("permission_dialog_headline", "Hear of new matches first")
            .commit()
        val splash = Robolectric.buildActivity(MatrimonySplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val popup = splash.supportFragmentManager.findFragmentByTag("PermissionDialogFragment") as PermissionDialogFragment
        assertEquals("Hear of new matches first", popup.requireView().findViewById<TextView>(R.id.permission_headline).text.toString())
        // The popup's base reports it to the screen, and the splash waits for the answer.
        assertEquals(true, ViewModelProvider(splash)[ScreenStateViewModel::class.java].isDialogVisible.value)
        assertNull(shadowOf(splash).lastRequestedPermission)
        assertNull(shadowOf(splash).nextStartedActivity)

        popup.requireView().findViewById<View>(R.id.permission_cta).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = shadowOf(splash).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), asked.requestedPermissions.toList())

        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("get.lokal.matrimony.ui.activity.LocationActivity", shadowOf(splash).nextStartedActivity.component?.className)
    }
}
