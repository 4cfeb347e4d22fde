package repository

import android.os.Looper
import android.preference.PreferenceManager
import architecture.LanguageConfigRequest
import backend.BackendServer
import get.lokal.matrimony.application.MatrimonyApplication
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import remote.LocationRepository
import resource.Resource
import resource.ResourceStatus

/**
 * The language choice rests on this: the languages offered are those the server enables for the
 * user's state, fetched for the stored location.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageConfigFetcherTest {
    private lateinit var server: BackendServer

    @Before
    fun startServer() {
        server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
    }

    @After
    fun stopServer() {
        // Cleared before the server stops, so a later test never reads a dead URL.
        System.clearProperty("api.base.url")
        server.stop()
    }

    @Test
    fun languagesComeFromTheServerForTheStoredLocation() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // District 1 (Hyderabad) lies in state 1, whose languages are Telugu and English.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putStringSet("location_id", setOf("1")).commit()
        val repository = LocationRepository(
            app, app.appComponent.provideRatingsRepository(), app.appComponent.provideSearchRetriever()
        )

        val results = mutableListOf<Resource<LanguageConfigBottomSheet>>()
        // observeForever needs no lifecycle owner and collects every emission, LOADING included.
        LanguageConfigFetcher(repository, LanguageConfigRequest).result.observeForever { results += it }
        val deadline = System.currentTimeMillis() + 10_000
        // Stops at the first non-LOADING result or after ten seconds; idle runs posted main-thread
        // work, and the sleep lets the server thread answer.
        while (results.none { it.status != ResourceStatus.LOADING } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        // When the deadline passes, this is still LOADING and the next assertion fails; an empty
        // list throws here.
        val done = results.last()
        assertEquals(ResourceStatus.SUCCESS, done.status)
        assertEquals(1, done.data?.config?.stateId)
        assertEquals(listOf("te", "en"), done.data?.config?.languages?.map { it.locale })
        // The query is recorded raw; exactly one request, so a repeated fetch fails.
        assertEquals(listOf("/locations/language_preference_bottomsheet/?location_id=1"),
            server.requests("locations/").map { it.path + "?" + it.query })
    }
}
