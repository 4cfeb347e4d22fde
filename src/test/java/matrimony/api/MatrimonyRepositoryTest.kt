/*
 * Robolectric tests run the matrimony repository and the view models and paging sources built on
 * it against a local BackendServer, signed in as user 101. Each test makes a repository from the
 * app's component, reads the user's own profile through its services where needed, calls a view
 * model or paging source, and waits by pumping the main looper or with a CountDownLatch on a
 * callback. The assertions check the returned data, the exact query strings the server recorded
 * and, for changes, the state read back from the server.
 */
package matrimony.api

import android.preference.PreferenceManager
import actions.ActionHandler
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingSource
import app.profile.usecase.GetPackagesUseCase
import app.profile.usecase.ProfileMatchRunner
import app.paging.AlertPagingSource
import app.paging.UnlockedFeedPagingSource
import backend.BackendServer
import com.google.gson.Gson
import com.lokal.network.models.NetworkResponse
import get.lokal.matrimony.application.MatrimonyApplication
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.profile.MatrimonyStatus
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import lokal.feature.matrimony.viewmodel.MatrimonyPackageListingViewModelV2
import lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel
import lokal.feature.matrimony.viewmodel.SelfProfileViewModel
import mapping.ResultMapper
import testing.signIn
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

    /**
     * Each test gets a new server, so unlock counts and profiles start from the same state.
     */
    @Before
    fun signIn() {
        server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
        app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // Ravi (user 101) signs in with the OTP the server sent; the graph signs later calls with it.
        signIn(app, server, "Ravi", "9000000001", "101")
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
    fun packageListingLoadsTheCampaignsPackagesWithTheFocusedOneSelected() {
        val repository = repository()
        // single() requires user 101 to have exactly one profile.
        val selfProfile = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        // As ViewModelFactory builds it: a use case on its own repository, a request handler, saved state.
        val viewModel = MatrimonyPackageListingViewModelV2(GetPackagesUseCase(repository), ActionHandler(), SavedStateHandle())

        viewModel.setMatrimonyProfile(selfProfile)
        val deadline = System.currentTimeMillis() + 10_000
        // Waits until the campaign arrives or 10 seconds pass; a timeout leaves it null and the
        // assertion below fails.
        while (viewModel.packageCampaign.value == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }

        assertEquals(listOf("Basic", "Premium"), viewModel.packageCampaign.value?.packages?.map { it.title })
        assertEquals("Premium", viewModel.selectedPackage.value?.title)
        // The location id matches the district the sign-in stored.
        assertEquals("campaign_id=1&gender=1&ui_variant=3&location_id=1", server.requests("matrimony/packages/").single().query)
    }

    @Test
    fun postLoginBlockerLoadsTheSignedInUsersPackage() {
        val repository = repository()
        val selfProfile = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        val viewModel = PostLoginBlockerViewModel(repository)

        // Callbacks may arrive on another thread, so a latch is used instead of pumping the
        // looper; await returns false after 10 seconds without a callback.
        val loaded = CountDownLatch(1)
        viewModel.getMultiDistrictBlocker(selfProfile) { loaded.countDown() }

        assertTrue(loaded.await(10, TimeUnit.SECONDS))
        assertEquals("Premium", viewModel.purchasedPackage.value?.title)
        assertEquals(2, viewModel.purchasedPackage.value?.unlocksLeft)
        // single() shows the blocker was requested once, for district 1 and profile 1.
        assertEquals("district_id=1&profile_id=1", server.requests("matrimony/profiles/multi_district_blocker/").single().query)
    }

    @Test
    fun unlockThroughTheApiCallerSpendsOneUnlock() {
        val result = runBlocking {
            // The cast fails with ClassCastException if the call returns anything but a success.
            ProfileMatchRunner(repository()).execute(ProfileMatchRunner.Input(1, 3, null))
        } as NetworkResponse.Success<*>

        // The purchased package starts with 2 unlocks, as the blocker test shows, so one unlock
        // spent leaves 1, both in the reply and on the server.
        assertEquals(1, (result.data as MatrimonyStatus).unlocksLeft)
        assertEquals(1, server.unlocksLeft(101))
    }

    @Test
    fun askLocationSubmitsThePickedStateAndDistrict() {
        val repository = repository()
        val viewModel = AskLocationViewModel(repository)
        val states = runBlocking { repository.serviceProvider.service.getLocations(1) }.body()!!.lokalLocations
        // Districts of the first state; the second of them is picked below and must read back as
        // Warangal.
        val districts = runBlocking { repository.serviceProvider.service.fetchDistricts(states[0].id, 1) }.body()!!.lokalLocations

        viewModel.onStateSelected(states[0])
        viewModel.onDistrictSelected(districts[1])
        val submitted = CountDownLatch(1)
        // The latch only counts down when the submit callback runs.
        viewModel.onSubmit(1) { submitted.countDown() }

        assertTrue(submitted.await(10, TimeUnit.SECONDS))
        val profile = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        assertEquals("Warangal", profile.homeDistrict?.englishTitle)
    }

    @Test
    fun deletingTheProfileRemovesItOnTheServer() {
        val repository = repository()
        val viewModel = PostLoginBlockerViewModel(repository)

        val deleted = CountDownLatch(1)
        // The failure callback does nothing, so a failed delete makes the await time out and the
        // assertion fail.
        viewModel.deleteProfile(1, { deleted.countDown() }, {})

        assertTrue(deleted.await(10, TimeUnit.SECONDS))
        // Reading the profiles again proves the delete reached the server.
        val profiles = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!! }
        assertTrue(profiles.isEmpty())
    }

    @Test
    fun selfProfileViewModelLoadsTheUnlockedProfilesAsLiveData() {
        val repository = repository()
        val viewModel = SelfProfileViewModel(repository)
        viewModel.selfProfile = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        val seen = mutableListOf<String>()
        // Each emission is turned into text; with no data, Kotlin's toString on null gives "null".
        viewModel.unlockedProfilesData.observeForever { seen += it?.profiles?.map { p -> p.name }.toString() }

        viewModel.getUnlockedProfiles()
        val deadline = System.currentTimeMillis() + 10_000
        // Waits for two emissions: the loading one and the result.
        while (seen.size < 2 && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)

        // LOADING carries no data; then the profiles Ravi unlocked.
        assertEquals(listOf("null", "[Divya]"), seen)
    }

    @Test
    fun pagingSourcesReadTheSignedInUsersUnlocksAlertsAndFeed() {
        val service = repository().serviceProvider.secondary
        val unlocked = runBlocking {
            // Refresh with a null key loads the first page with a load size of 10 and no
            // placeholders.
            UnlockedFeedPagingSource(10, service).load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page
        val alerts = runBlocking {
            AlertPagingSource(10, service).load(PagingSource.LoadParams.Refresh(null, 10, false))
        } as PagingSource.LoadResult.Page

        assertEquals(listOf("Divya" to true), unlocked.data.map { it.name to it.isUnlocked })
        assertEquals("Divya is interested in your profile", alerts.data.first().title)
        val blocker = runBlocking { service.fetchAlertUnpaidBlocker(1, listOf("1"), 1) }.body()!!
        // The blocker must list profile 4 before profile 2.
        assertEquals(listOf(4, 2), blocker.items.map { it.profileId })
        val feed = runBlocking { service.fetchFeed(1, "-1", "1") }
        // The feed comes back as a raw body, so its stream is parsed here with Gson.
        assertEquals(3, Gson().fromJson(feed.body()!!.charStream(), MatrimonyProfileListData::class.java).profiles!!.size)
    }

    @Test
    fun alertsPagingGoesOnPageByPageUntilAnEmptyPage() {
        // A page size of 1 puts one alert on each page, so the two alerts take two pages.
        val source = AlertPagingSource(1, repository().serviceProvider.secondary)
        val first = runBlocking { source.load(PagingSource.LoadParams.Refresh(null, 1, false)) } as PagingSource.LoadResult.Page
        val second = runBlocking { source.load(PagingSource.LoadParams.Append(first.nextKey!!, 1, false)) } as PagingSource.LoadResult.Page
        // The third load finds no alerts, and its null nextKey ends the paging.
        val end = runBlocking { source.load(PagingSource.LoadParams.Append(second.nextKey!!, 1, false)) } as PagingSource.LoadResult.Page

        assertEquals(
            listOf("Divya is interested in your profile", "Lakshmi viewed your profile"),
            (first.data + second.data).map { it.title },
        )
        assertEquals(null, end.nextKey)
    }

    @Test
    fun reorderingTheOwnPicturesIsSentToTheServer() {
        val repository = repository()
        val pics = runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }.profilePics!!
        // Sends the pictures in the order they were fetched, and only checks that the server
        // answered with a success status.
        assertTrue(runBlocking { repository.reorderProfilePics(pics) }.isSuccessful)
    }
}
