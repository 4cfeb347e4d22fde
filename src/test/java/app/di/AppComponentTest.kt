/*
 * Robolectric tests of the app's dependency graph. The first starts a local HTTP server, points
 * the API base URL at it, and checks that the feed service from the app component sends the stored
 * token and the expected query. The second checks that Hilt's activity component is built on the
 * same app-wide component the application holds.
 */
package app.di

import android.preference.PreferenceManager
import androidx.activity.ComponentActivity
import com.sun.net.httpserver.HttpServer
import dagger.hilt.android.internal.managers.ActivityComponentManager
import get.lokal.matrimony.application.MatrimonyApplication
import java.net.InetAddress
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppComponentTest {

    @Test
    fun graphServicesCallTheConfiguredServerWithTheSessionToken() {
        val received = mutableListOf<String>()
        // Port 0 lets the system pick a free port, which is read back from server.address for the
        // base URL.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange ->
            received += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("Authorization")}"
            val body = """{"data":{"results":[{"id":7,"user_id":70,"name":"Asha"}]}}""".toByteArray()
            // The exact byte length is sent before the body, so the client knows when the body
            // ends.
            exchange.sendResponseHeaders(200, body.size.toLong())
            // Closing the body stream ends the exchange. Without it the client would wait for more
            // data.
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            // This is set before the component is first used, since the assertions expect the
            // service to reach this local server.
            System.setProperty("api.base.url", "http://127.0.0.1:${server.address.port}/")
            val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
            // commit writes synchronously, so the token is stored before the request reads it for
            // the Authorization header.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_token", "Token tok").commit()

            val response = runBlocking {
                app.appComponent.provideFeedApiProvider.get().fetchProfiles(1, "5", "2", emptyMap())
            }

            assertEquals("Asha", response.data?.results?.single()?.name)
            // Page 1, location "5" and state "2" become query parameters in this order. The empty
            // map adds none.
            assertEquals(listOf("GET /matrimony/profiles/feed/?page=1&location_id=5&state_id=2 Token tok"), received)
        } finally {
            System.clearProperty("api.base.url")
            server.stop(0)
        }
    }

    @Test
    fun hiltActivityManagerBuildsTheAppsActivityComponent() {
        // create() runs onCreate, so the activity is attached to the application before its
        // component is asked for.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).create().get()

        val component = ActivityComponentManager(activity).generatedComponent()

        assertTrue(component is ActivityComponentImpl)
        // The same instance, not an equal one, which shows the activity graph reuses the
        // application's app-wide objects.
        assertSame((activity.application as MatrimonyApplication).appComponent, (component as ActivityComponentImpl).appComponent)
    }
}
