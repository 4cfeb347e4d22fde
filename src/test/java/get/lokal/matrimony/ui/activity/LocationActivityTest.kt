package get.lokal.matrimony.ui.activity

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.HomeActivity
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import org.junit.Assert.assertEquals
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

/**
 * A user goes from the intro through the language choice and the OTP login on the login
 * screen, then the home redirection, to the feed, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class LocationActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun aSeedUserGoesFromTheIntroThroughLanguageAndLoginToTheirFeed() {
        val app = RuntimeEnvironment.getApplication()
        // As the splash starts it for a new user.
        val controller = Robolectric.buildActivity(
            LocationActivity::class.java, Intent("get.lokal.hyderabadmatrimony.location.action.VIEW")
        ).setup()

        // The intro moves on by itself once its progress fills (at once under the test host).
        // The default state's languages, the first preselected; the user picks the second.
        idleUntil { (controller.get().findViewById<RecyclerView>(R.id.rv_languages)?.childCount ?: 0) > 1 }
        controller.get().findViewById<RecyclerView>(R.id.rv_languages).getChildAt(1).performClick()
        controller.get().findViewById<View>(R.id.btn_continue).performClick()
        idleUntil { controller.get().findViewById<View>(R.id.btn_login) != null }
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(app).getString("selected_language", null))

        val activity = controller.get()
        activity.findViewById<EditText>(R.id.et_mobile_number).setText("9000000001")
        activity.findViewById<View>(R.id.btn_login).performClick()
        idleUntil { activity.findViewById<View>(R.id.et_otp).visibility == View.VISIBLE }
        // The OTP the stand-in texted to the number (the app sends it only as a masked token).
        activity.findViewById<EditText>(R.id.et_otp).setText(server.sentOtp("9000000001").toString())
        activity.findViewById<View>(R.id.btn_login).performClick()

        idleUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HomeRedirectionActivity::class.java.name, next.component?.className)
        // The seed's Ravi is signed in: the redirection opens his feed, with the stand-in's cards.
        controller.pause().stop().destroy()
        val redirection = Robolectric.buildActivity(HomeRedirectionActivity::class.java, next).create().get()
        idleUntil { shadowOf(redirection).peekNextStartedActivity() != null }
        val opened = shadowOf(redirection).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, app.packageManager.resolveActivity(opened, 0)?.activityInfo?.name)
        val home = Robolectric.buildActivity(HomeActivity::class.java, opened).setup().get()
        idleUntil { ScreenText.of(home).contains("Lakshmi, 26") }
    }
}
