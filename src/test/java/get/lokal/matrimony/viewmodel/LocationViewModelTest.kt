/*
 * Starts a BackendServer before each test and points the app at it through the api.base.url system
 * property, then clears both afterwards. The test builds LocationViewModel by hand from the
 * application's dependency graph and observes its languages until they arrive or a deadline
 * passes. It then drives updateLocale and confirm and checks the preferences they leave.
 */
package get.lokal.matrimony.viewmodel

import backend.BackendServer
import get.lokal.matrimony.application.MatrimonyApplication
import java.util.concurrent.TimeUnit
import lokal.libraries.common.api.datamodels.locations.SubLanguage
import lokal.libraries.common.utils.PrefsCounter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import remote.LocationRepository

@RunWith(RobolectricTestRunner::class)
class LocationViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
    }

    @After
    fun stop() {
        System.clearProperty("api.base.url")
        server.stop()
    }

    @Test
    fun theStatesLanguagesAreOfferedAndConfirmingEndsTheFirstLaunch() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        val graph = app.appComponent
        // District 1 (Hyderabad) lies in state 1, whose languages are Telugu and English.
        PrefsCounter.putStringList(app, "location_id", listOf("1"))
        // As ViewModelFactory builds it (id 13).
        val viewModel = LocationViewModel(
            app,
            LocationRepository(app, graph.provideRatingsRepository(), graph.provideSearchRetriever()),
            graph.provideFooterBindingProvider.get(),
            graph.provideTrackerHubProvider.get()
        )
        var languages: List<SubLanguage>? = null
        viewModel.languages.observeForever { languages = it }
        val deadline = System.currentTimeMillis() + 10_000
        // Advances the main looper in 50 ms steps until a value is posted or 10 000 ms of wall
        // time pass. On timeout, languages stays null and the next assertion fails instead of the
        // test hanging.
        while (languages == null && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

        assertEquals(listOf("te", "en"), languages?.map { it.locale })
        assertEquals(1, PrefsCounter.getInt(app, -1, "native_state_id"))

        // The language chosen, then the screen's confirm.
        viewModel.updateLocale("te", languages!!.size)
        viewModel.confirm()
        assertEquals("te", PrefsCounter.getString(app, "selected_language"))
        // The fallback is 1, while the expected 2 is the languages list size handed to
        // updateLocale, so a pass shows that count was stored.
        assertEquals(2, PrefsCounter.getInt(app, 1, "number_of_languages_enabled"))
        // The default is true, so only an explicit false stored by confirm passes.
        assertFalse(PrefsCounter.getBoolean(app, "first_launch", true))
    }
}
