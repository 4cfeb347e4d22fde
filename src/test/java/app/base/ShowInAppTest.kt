package app.base

import android.content.Intent
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/**
 * Every screen asks the in-app messaging SDK for a campaign as it starts; with no SDK instance
 * registered (nothing initialises the SDK) BaseActivity logs that instead of showing one.
 */
@RunWith(RobolectricTestRunner::class)
class ShowInAppTest {

    @Test
    fun aStartingScreenLogsThatNoInAppSdkInstanceIsRegistered() {
        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(HelpAndSupportActivity::class.java, Intent(app, HelpAndSupportActivity::class.java))
            .setup()
        assertTrue(ShadowLog.getLogsForTag("InApp").any { it.msg.contains("SDK instance not initialised") })
    }
}
