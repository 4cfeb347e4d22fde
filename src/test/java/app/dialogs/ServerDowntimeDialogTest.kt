package app.dialogs

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import get.lokal.matrimony.application.MatrimonyApplication
import lokal.feature.matrimony.R
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.utils.ServerStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.BackendRule
import testing.idleUntil
import testing.signIn

/**
 * A signed-in user opening a screen while the server is known to be down gets the downtime
 * dialog with the stand-in's notice and a countdown; once the server is back a tap closes it.
 */
@RunWith(RobolectricTestRunner::class)
class ServerDowntimeDialogTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Test
    fun theDowntimeNoticeCountsDownAndATapClosesItOnceTheServerIsBack() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        signIn(app, server, "Ravi", "9000000001", "101")
        server.setDowntime(1, "We are upgrading", "Back shortly", "2999-01-01T00:00:00.000000+0000")
        // An earlier downtime notice left the flag set.
        PrefsCounter.putBoolean(app, "is_server_down", true)

        val screen = Robolectric.buildActivity(
            HelpAndSupportActivity::class.java, Intent(app, HelpAndSupportActivity::class.java)
        ).setup().get()
        val dialog = screen.supportFragmentManager.findFragmentByTag("ServerDowntimeDialog") as DialogFragment
        idleUntil { dialog.view?.findViewById<TextView>(R.id.tv_error_message)?.text.toString() == "We are upgrading" }
        idleUntil { dialog.requireView().findViewById<TextView>(R.id.tv_title).text.startsWith("Back shortly ") }
        assertEquals(View.VISIBLE, dialog.requireView().findViewById<View>(R.id.ywa_message_mask).visibility)

        // The server is back: a tap on the notice asks again and the dialog closes.
        server.setDowntime(0, "We are upgrading", "Back shortly", null)
        dialog.requireView().findViewById<View>(R.id.ywa_message_mask).performClick()
        idleUntil { !dialog.isAdded }
        assertEquals(2, server.requests("lokalapp/").size)
        assertFalse(ServerStatus.isServerDown(app))
        assertTrue(screen.supportFragmentManager.findFragmentByTag("ServerDowntimeDialog") == null)
    }
}
