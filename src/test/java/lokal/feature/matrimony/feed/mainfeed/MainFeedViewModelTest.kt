package lokal.feature.matrimony.feed.mainfeed

import actions.ActionHandler
import android.preference.PreferenceManager
import androidx.paging.AsyncPagingDataDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.feed.actions.FeedEvent
import app.profile.usecase.CampaignRunner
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
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainFeedViewModelTest {
    private val server = BackendServer.start(0)

    @After
    fun stop() {
        System.clearProperty("api.base.url")
        server.stop()
    }

    @Test
    fun feedShowsTheFirstPageAndAnUnlockSpendsOneUnlock() {
        System.setProperty("api.base.url", server.url())
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // Ravi (user 101) signs in with the OTP the server sent.
        val auth = app.appComponent.provideAuthApiProvider.get()
        val login = runBlocking {
            auth.generateOtp(SendOtpRequest("9000000001"))
            auth.authenticateOtp(LoginRequest.OtpLoginRequest(
                LoginRequestPayload("Ravi", "9000000001", server.sentOtp("9000000001"), null, "101", null), "")).body()!!
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("lokal_token", login.jwtTokens!!.accessToken()).commit()
        // As ViewModelFactory builds id 18: each piece on its own repository from the graph.
        fun repository() = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(),
            PreferenceManager.getDefaultSharedPreferences(app), ResultMapper())
        val viewModel = MainFeedViewModel(repository(), ProfileMatchRunner(repository()), ActionHandler(),
            CampaignRunner(repository()), DataMunchUseCase(repository()))
        viewModel.selfProfile = runBlocking { repository().serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }

        // The list the feed screen shows, fed from feedStateFlow.
        val shown = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<MatrimonyProfile>() {
                override fun areItemsTheSame(a: MatrimonyProfile, b: MatrimonyProfile) = a.id == b.id
                override fun areContentsTheSame(a: MatrimonyProfile, b: MatrimonyProfile) = a == b
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) {}
                override fun onRemoved(position: Int, count: Int) {}
                override fun onMoved(fromPosition: Int, toPosition: Int) {}
                override fun onChanged(position: Int, count: Int, payload: Any?) {}
            },
            Dispatchers.Main, Dispatchers.Main,
        )
        val effects = mutableListOf<FeedEffect>()
        val screen = MainScope()
        screen.launch { viewModel.feedStateFlow.collectLatest { shown.submitData(it) } }
        screen.launch { viewModel.mutableEffects.collect { effects += it } }

        viewModel.loadFeed(null)
        idleUntil { shown.snapshot().items.isNotEmpty() }
        val first = shown.snapshot().items.first()
        viewModel.dispatch(FeedEvent.ProfileEvent.UnlockProfile(first))
        idleUntil { effects.isNotEmpty() }
        screen.cancel()

        assertEquals(listOf("Lakshmi", "Sravani", "Divya"), shown.snapshot().items.map { it.name })
        assertEquals(listOf<FeedEffect>(FeedEffect.ProfileEffect.UnlockPlaceholder(1)), effects)
        assertEquals(1, server.unlocksLeft(101))
        assertEquals(true, shown.snapshot().items.first().isUnlocked)
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }
}
