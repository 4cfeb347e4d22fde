package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import backend.BackendServer
import get.lokal.matrimony.application.MatrimonyApplication
import testing.signIn
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import testing.ScreenText

/**
 * The start: plays Android's part. It starts the backend stand-in, points the app at it, launches the
 * launcher activity the way the launcher does, then follows each activity the app starts and prints
 * what each screen shows. Run by README's start command; `-Dstart.token=...` starts as a logged-in user
 * (`-Dstart.user=...`, the seed's 101 by default); `-Dstart.phone=...` signs that seed user in at the
 * stand-in first, as the login screen does, so the feed answers.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AppStart {

    @Test
    fun start() {
        val server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
        System.setProperty("data.base.url", server.url())
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("start.token")?.let { token ->
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("lokal_token", token).putBoolean("first_launch", false)
                // The signed-in user's id, as login stores it (the seed's user 101 unless -Dstart.user says).
                .putString("lokal_id", System.getProperty("start.user", "101")).commit()
        }
        System.getProperty("start.phone")?.let { phone ->
            // A seed user signed in through the stand-in's OTP login, as the login screen does it.
            signIn(app as MatrimonyApplication, server, "", phone, System.getProperty("start.user", "101"))
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_launch", false).commit()
        }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var hops = 0
        while (intent != null && hops++ < 8) {
            val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            if (info == null) {
                println("START > $intent: no activity registered for it")
                break
            }
            val type = try {
                Class.forName(info.name).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("START > ${info.name}: not in the build yet")
                break
            }
            intent.setClassName(app, info.name)
            // Created and started, as far as a screen goes before it is drawn: drawn, an endless
            // loading animation would keep the looper busy for ever.
            val controller = Robolectric.buildActivity(type, intent).create().start()
            // Lets the screen's work (and its calls to the backend) run for up to five seconds, until it opens the next.
            var next: Intent? = null
            for (tick in 0 until 50) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(app).nextStartedActivity
                if (next != null) break
                Thread.sleep(100)
            }
            var shown = ScreenText.of(controller.get())
            if (next == null) {
                // The screen it ends on is brought to the front and drawn; its content is awaited
                // (up to ten seconds) until it has stayed the same for a second.
                controller.resume().visible()
                var same = 0
                for (tick in 0 until 100) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    val now = ScreenText.of(controller.get())
                    same = if (now == shown && now.isNotEmpty()) same + 1 else 0
                    shown = now
                    if (same >= 10) break
                    Thread.sleep(50)
                }
            }
            println("START > screen ${type.simpleName}: $shown")
            intent = next
        }
        server.stop()
    }
}
