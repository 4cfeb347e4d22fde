/*
 * These Robolectric tests drive the matrimony feed and alerts view models against a local
 * BackendServer. Each test signs a user in and builds the view model from repositories made on the
 * application's graph. It collects the paging flow into an AsyncPagingDataDiffer on the main
 * dispatcher. It then pumps the main looper with idleUntil until items or effects appear, and
 * asserts on the differ's snapshot and the server's counters. The base URL property is set before
 * signing in, and stop() clears it after each test.
 */
package lokal.feature.matrimony.feed.mainfeed

import actions.ActionHandler
import alert.ui.loadAlerts
import android.preference.PreferenceManager
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.feed.actions.FeedEvent
import app.profile.usecase.CampaignRunner
import app.profile.usecase.ProfileIdRunner
import app.profile.usecase.ProfileMatchRunner
import backend.BackendServer
import datamunch.DataMunchUseCase
import effects.FeedEffect
import get.lokal.matrimony.application.MatrimonyApplication
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.feed.alerts.AlertScreenState
import lokal.feature.matrimony.feed.alerts.AlertViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import testing.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainFeedViewModelTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server; port 0
     * lets it pick a free port.
     */
    private val server = BackendServer.start(0)

    @After
    fun stop() {
        // Cleared so the next test does not keep the URL of the server stopped on the next line.
        System.clearProperty("api.base.url")
        server.stop()
    }

    /** Signs Ravi (user 101) in and returns the application whose graph now carries his token. */
    private fun signIn(): MatrimonyApplication {
        System.setProperty("api.base.url", server.url())
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // Ravi (user 101) signs in with the OTP the server sent.
        signIn(app, server, "Ravi", "9000000001", "101")
        return app
    }

    /** The repository as ViewModelFactory.createMatrimonyApi builds it from the graph. */
    private fun repository(app: MatrimonyApplication) = MatrimonyRepository(app,
        app.appComponent.provideProfileRetriever(), PreferenceManager.getDefaultSharedPreferences(app), ResultMapper())

    @Test
    fun feedShowsTheFirstPageAndAnUnlockSpendsOneUnlock() {
        val app = signIn()
        // Each call builds a new MatrimonyRepository, so the four use cases and the view model
        // below each hold their own instance on the same graph.
        fun repository() = repository(app)
        // As ViewModelFactory builds id 18: each piece on its own repository from the graph.
        val viewModel = MainFeedViewModel(repository(), ProfileMatchRunner(repository()), ActionHandler(),
            CampaignRunner(repository()), DataMunchUseCase(repository()))
        // The self profile is set by hand before loading; the !! and single() fail the test unless
        // the body is present and holds exactly one profile.
        viewModel.selfProfile = runBlocking { repository().serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }

        // The list the feed screen shows, fed from feedStateFlow.
        val shown = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<MatrimonyProfile>() {
                // Identity is the id and content is full equality, so an item whose isUnlocked
                // flips counts as changed rather than new.
                override fun areItemsTheSame(a: MatrimonyProfile, b: MatrimonyProfile) = a.id == b.id
                override fun areContentsTheSame(a: MatrimonyProfile, b: MatrimonyProfile) = a == b
            },
            object : ListUpdateCallback {
                // Only snapshot() is read, so list updates need no handling.
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            Dispatchers.Main, Dispatchers.Main,
        )
        val effects = mutableListOf<FeedEffect>()
        // MainScope runs on Dispatchers.Main, which Robolectric backs with the main looper, so
        // both collectors only advance while idleUntil idles it.
        val screen = MainScope()
        // collectLatest cancels an unfinished submitData when a newer PagingData arrives.
        screen.launch { viewModel.feedStateFlow.collectLatest { shown.submitData(it) } }
        screen.launch { viewModel.mutableEffects.collect { effects += it } }

        viewModel.loadFeed(null)
        idleUntil { shown.snapshot().items.isNotEmpty() }
        val first = shown.snapshot().items.first()
        viewModel.dispatch(FeedEvent.ProfileEvent.UnlockProfile(first))
        idleUntil { effects.isNotEmpty() }
        // Cancelling stops both collectors; the snapshot and the effects list keep what they had
        // received.
        screen.cancel()

        assertEquals(listOf("Lakshmi", "Sravani", "Divya"), shown.snapshot().items.map { it.name })
        // Exactly one effect is expected, carrying the count 1.
        assertEquals(listOf<FeedEffect>(FeedEffect.ProfileEffect.UnlockPlaceholder(1)), effects)
        // The server's own count for user 101 must be 1 after this single unlock.
        assertEquals(1, server.unlocksLeft(101))
        // The first item is checked again after the unlock, through the content comparison above.
        assertEquals(true, shown.snapshot().items.first().isUnlocked)
    }

    @Test
    fun alertsTabPagesTheUsersAlertsAndLoadsTheUnpaidBlocker() {
        val app = signIn()
        // As ViewModelFactory builds id 0.
        val viewModel = AlertViewModel(ActionHandler(), repository(app), ProfileIdRunner(repository(app)))
        viewModel.selfProfile = runBlocking { repository(app).serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        val shown = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<Alert>() {
                override fun areItemsTheSame(a: Alert, b: Alert) = a.id == b.id
                override fun areContentsTheSame(a: Alert, b: Alert) = a == b
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            Dispatchers.Main, Dispatchers.Main,
        )
        val screen = MainScope()
        // loadAlerts and the uiState collector run concurrently in the screen scope;
        // fetchUnpaidBlocker below is called directly.
        screen.launch { viewModel.loadAlerts() }
        screen.launch { viewModel.uiState.collectLatest { shown.submitData(it) } }

        viewModel.fetchUnpaidBlocker()
        // Both conditions must hold, because the page and the blocker load independently.
        idleUntil { shown.snapshot().items.isNotEmpty() && viewModel.blockerState.value is AlertScreenState.SuccessState }
        screen.cancel()

        assertEquals("Divya is interested in your profile", shown.snapshot().items.first().title)
        val blocker = (viewModel.blockerState.value as AlertScreenState.SuccessState).response
        // The blocker items must come in this order: profile 4, then profile 2.
        assertEquals(listOf(4, 2), blocker.items.map { it.profileId })
    }

    /**
     * Returns without failing if the 10-second deadline passes; the assertions that follow report
     * the failure. Each round advances the main looper by 50 ms and runs the tasks that fall due.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }
}
