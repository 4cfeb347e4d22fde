package testing

import backend.BackendServer
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

/** Runs the backend stand-in for one test, with the app's base URL pointed at it. */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
    }

    override fun after() {
        // Runs what the test left posted on the main looper before Robolectric drops it: Compose's
        // one-per-JVM AndroidUiDispatcher keeps a posted dispatch marked as scheduled, and a dropped
        // one would leave every later test's Compose screen without recompositions.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        System.clearProperty("api.base.url")
        server.stop()
    }
}

/** The backend answers on other threads: runs the main looper frame by frame until [done] holds. */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!done() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
    assertTrue(done())
}
