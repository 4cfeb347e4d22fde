package get.lokal.matrimony.ui.activity

import android.os.Looper
import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

/**
 * J1: the launcher sends a new user to onboarding and a logged-in user to home redirection.
 */
@RunWith(RobolectricTestRunner::class)
class MatrimonySplashActivityTest {

    @Before
    fun releaseBuild() {
        // A release-signed device, so the root check lets the splash go on.
        ShadowBuild.setTags("release-keys")
    }

    private fun nextStartedActivity() =
        Robolectric.buildActivity(MatrimonySplashActivity::class.java).setup().get().let { splash ->
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(splash).nextStartedActivity
        }

    @Test
    fun newUserGoesToOnboarding() {
        val next = nextStartedActivity()
        assertEquals("get.lokal.matrimony.ui.activity.LocationActivity", next.component?.className)
    }

    @Test
    fun loggedInUserGoesToHomeRedirection() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .edit().putString("lokal_token", "token").putBoolean("first_launch", false).commit()
        val next = nextStartedActivity()
        assertEquals("get.lokal.hyderabadmatrimony.HomeRedirectionActivity.action.VIEW", next.action)
    }
}
