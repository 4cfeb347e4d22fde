package start

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import backend.BackendServer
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
 * (`-Dstart.user=...`, the seed's 101 by default).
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
            println("START > screen ${type.simpleName}: ${ScreenText.of(controller.get())}")
            intent = next
        }
        server.stop()
    }
}
