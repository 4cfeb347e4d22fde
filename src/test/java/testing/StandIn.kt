package testing

import androidx.compose.ui.platform.AndroidUiDispatcher
import backend.BackendServer
import kotlin.coroutines.ContinuationInterceptor
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

/** Runs the backend stand-in for one test, with the app's base URL pointed at it. */
class BackendRule : ExternalResource() {
    lateinit var server: BackendServer

    override fun before() {
        // On a device each start is a new process. Here Compose's dispatcher outlives the test: a
        // dispatch posted by a reply that came after the last test's end was dropped with that
        // test's looper, and left marked as scheduled it would hold back every later dispatch
        // (a tab's list would never get its pages).
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
            AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(main, false)
        }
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
