package get.lokal.matrimony.ui.activity

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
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
 * The launcher sends a new user to onboarding and a logged-in user to home redirection; an
 * install-referrer link is opened on the deep-link screen.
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

    @Test
    fun installReferrerLinkOpensDeeplinkScreen() {
        // The device's Play Store, which hands the install referrer to the app.
        val app = RuntimeEnvironment.getApplication()
        val store = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = store.packageName
            longVersionCode = 80837300
            applicationInfo = ApplicationInfo().apply { packageName = store.packageName }
        })
        shadowOf(app.packageManager).addServiceIfNotPresent(store)
        shadowOf(app.packageManager).addIntentFilterForService(store, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // As on a device, unbinding after the answer does not report a disconnect.
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        shadowOf(app).setComponentNameAndServiceForBindService(store, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply {
                putString("install_referrer", "dl_path%3Dshared%2Fhyderabadmatrimony%2Fprofile%26profile_id%3D7")
            }
        })
        // The link is the only screen started: the splash finishes and opens no onboarding after it.
        val next = nextStartedActivity()
        assertEquals("exampleapp://app.example/shared/hyderabadmatrimony/profile?profile_id=7", next.dataString)
        assertEquals(
            "lokal.feature.matrimony.ui.activity.DeeplinkHandlingActivity",
            app.packageManager.resolveActivity(next, 0)?.activityInfo?.name,
        )
    }
}
