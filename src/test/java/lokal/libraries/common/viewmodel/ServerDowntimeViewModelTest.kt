/*
 * A Robolectric test checks the server-downtime view model against a local BackendServer whose
 * downtime state the test sets. The repository gets the app's shared preferences and a search
 * retriever from the app graph. Observing the LiveData starts the first check; refreshStatus asks
 * again after the server's state changes, and each result is checked both in the emitted data and
 * in the stored flag ServerStatus reads.
 */
package lokal.libraries.common.viewmodel

import android.preference.PreferenceManager
import backend.BackendServer
import get.lokal.matrimony.application.MatrimonyApplication
import java.util.concurrent.TimeUnit
import lokal.libraries.common.api.datamodels.ServerDowntimeData
import lokal.libraries.common.utils.ServerStatus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import resource.Resource
import resource.ResourceStatus
import serverdowntime.ServerDowntimeRepository

@RunWith(RobolectricTestRunner::class)
class ServerDowntimeViewModelTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        // Only the base URL is needed, and no sign-in takes place, so the downtime check runs
        // without a session.
        System.setProperty("api.base.url", server.url())
    }

    @After
    fun stop() {
        System.clearProperty("api.base.url")
        server.stop()
    }

    @Test
    fun downtimeNoticeIsShownAndStoredUntilTheServerIsBack() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // As ViewModelFactory builds it (id 35): the app's settings and a search retriever.
        val viewModel = ServerDowntimeViewModel(
            ServerDowntimeRepository(PreferenceManager.getDefaultSharedPreferences(app), app.appComponent.provideSearchRetriever())
        )
        // Type 1 marks the server as down, with a title and a message.
        server.setDowntime(1, "We are upgrading", "Back shortly", "2026-12-16T06:00:00.000000+0000")
        // Keeps every emission, including loading ones, so success results can be counted.
        val seen = mutableListOf<Resource<ServerDowntimeData>>()
        // The first observer starts the check.
        viewModel.downtimeStatusResponse.observeForever { seen += it }
        // Counts all successes seen so far, so 2 means one more after the refresh; each call gets
        // its own 10-second limit.
        fun awaitSuccesses(count: Int) {
            val deadline = System.currentTimeMillis() + 10_000
            while (seen.count { it.status == ResourceStatus.SUCCESS } < count && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            }
        }

        awaitSuccesses(1)
        val down = seen.last { it.status == ResourceStatus.SUCCESS }.data!!
        assertEquals(1, down.type)
        assertEquals("We are upgrading", down.message?.title)
        // The downtime is also persisted, so the app can read it outside this view model.
        assertTrue(ServerStatus.isServerDown(app))

        // Type 0 with no end time reports the server as back up.
        server.setDowntime(0, "We are upgrading", "Back shortly", null)
        viewModel.refreshStatus()
        awaitSuccesses(2)
        // The newest success must carry the new type, and the stored flag must be cleared.
        assertEquals(0, seen.last { it.status == ResourceStatus.SUCCESS }.data!!.type)
        assertFalse(ServerStatus.isServerDown(app))
    }
}
