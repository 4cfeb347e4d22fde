package matrimony.api

import android.preference.PreferenceManager
import androidx.paging.PagingSource
import app.paging.AlertPagingSource
import app.paging.UnlockedFeedPagingSource
import backend.BackendServer
import get.lokal.matrimony.application.MatrimonyApplication
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest
import mapping.ResultMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MatrimonyRepositoryTest {
    private lateinit var server: BackendServer
    private lateinit var app: MatrimonyApplication

    @Before
    fun signIn() {
        server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
        app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // Ravi (user 101) signs in with the OTP the server sent; the graph signs later calls with it.
        val auth = app.appComponent.provideAuthApiProvider.get()
        val login = runBlocking {
            auth.generateOtp(SendOtpRequest("9000000001"))
            val otp = server.sentOtp("9000000001")
            auth.authenticateOtp(
                LoginRequest.OtpLoginRequest(LoginRequestPayload("Ravi", "9000000001", otp, null, "101", null), "")
            ).body()!!
        }
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("lokal_token", login.jwtTokens!!.accessToken()).commit()
    }

    @After
    fun stop() {
        System.clearProperty("api.base.url")
        server.stop()
    }

    /** The repository as ViewModelFactory.createMatrimonyApi builds it from the graph. */
    private fun repository() = MatrimonyRepository(
        app,
        app.appComponent.provideProfileRetriever(),
        PreferenceManager.getDefaultSharedPreferences(app),
        ResultMapper(),
    )

    @Test
    fun postLoginBlockerLoadsTheSignedInUsersPackage() {
        val repository = repository()
        val selfProfile = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        val viewModel = PostLoginBlockerViewModel(repository)

        val loaded = CountDownLatch(1)
        viewModel.getMultiDistrictBlocker(selfProfile) { loaded.countDown() }

        assertTrue(loaded.await(10, TimeUnit.SECONDS))
        assertEquals("Premium", viewModel.purchasedPackage.value?.title)
        assertEquals(2, viewModel.purchasedPackage.value?.unlocksLeft)
        assertEquals("district_id=1&profile_id=1", server.requests("matrimony/profiles/multi_district_blocker/").single().query)
    }

    @Test
    fun deletingTheProfileRemovesItOnTheServer() {
        val repository = repository()
        val viewModel = PostLoginBlockerViewModel(repository)

        val deleted = CountDownLatch(1)
        viewModel.deleteProfile(1, { deleted.countDown() }, {})

        assertTrue(deleted.await(10, TimeUnit.SECONDS))
        val profiles = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!! }
        assertTrue(profiles.isEmpty())
    }

    @Test
    fun profileResourceDeliversTheProfileAsLiveData() {
        val repository = repository()
        val resource = ProfileResource(repository, 2, repository.dispatcher).asLiveData()
        val seen = mutableListOf<String>()
        resource.observeForever { seen += "${it.status} ${it.data?.name}" }

        val deadline = System.currentTimeMillis() + 10_000
        while (seen.size < 2 && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

        assertEquals("LOADING null", seen.first())
        assertEquals("SUCCESS Lakshmi", seen.last())
    }

    @Test
    fun pagingSourcesReadTheSignedInUsersUnlocksAndAlerts() {
        val service = repository().serviceProvider.secondary
        val unlocked = runBlocking {
            UnlockedFeedPagingSource(10, service).load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page
        val alerts = runBlocking {
            AlertPagingSource(10, service).load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page

        assertEquals(listOf("Divya" to true), unlocked.data.map { it.name to it.isUnlocked })
        assertEquals("Divya is interested in your profile", alerts.data.first().title)
    }
}
