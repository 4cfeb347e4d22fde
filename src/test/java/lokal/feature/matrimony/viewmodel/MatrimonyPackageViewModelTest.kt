/*
 * Exercises MatrimonyPackageViewModel against a BackendServer started for each test, whose URL
 * reaches the app through the api.base.url system property. That property is set before the view
 * model and repository are built. Loads run asynchronously, so each test drives the main looper in
 * 50 ms slices through idleUntil until the LiveData it watches changes. One test checks the
 * campaign's packages, the focused selection and the district banners; the other loads
 * payment-query reasons and submits one.
 */
package lokal.feature.matrimony.viewmodel

import android.preference.PreferenceManager
import backend.BackendServer
import get.lokal.matrimony.application.MatrimonyApplication
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import resource.ResourceStatus

@RunWith(RobolectricTestRunner::class)
class MatrimonyPackageViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var viewModel: MatrimonyPackageViewModel

    @Before
    fun build() {
        // Port 0 lets the system pick a free port, so runs do not collide on a fixed one.
        server = BackendServer.start(0)
        // The property is set before the view model and repository are built below.
        System.setProperty("api.base.url", server.url())
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        // The user's district is 1, where the Warangal package (district 2) is not offered.
        prefs.edit().putStringSet("location_id", setOf("1")).commit()
        // As ViewModelFactory builds it (id 20): the graph's repository and a fresh CompositeDisposable.
        viewModel = MatrimonyPackageViewModel(
            app, MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper()), CompositeDisposable()
        )
    }

    @After
    fun stop() {
        // The property is cleared and the server stopped after each test, so the next build starts
        // against a fresh server.
        System.clearProperty("api.base.url")
        server.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        // The wait gives up after ten seconds instead of failing; the assertions that follow then
        // report what did not arrive.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }

    @Test
    fun packagesOfTheUsersDistrictLoadWithTheFocusedOneSelectedAndTheirBanners() {
        viewModel.loadMatrimonyPackagesByCampaign(1, 2, 1, 3)
        idleUntil { viewModel.groupPackageCampaign.value != null }

        assertEquals(ResourceStatus.SUCCESS, viewModel.groupMatrimonyPackageStatus.value)
        assertEquals(listOf("Basic", "Premium"), viewModel.groupPackageCampaign.value!!.packages!!.map { it.title })
        // Premium is the package the server asks to focus, so it is the one selected.
        assertEquals("Premium", viewModel.selectedPackage!!.title)
        assertEquals(-1 to "Premium", viewModel.selectedPackageTrigger.value!!.let { it.first to it.second.title })
        val query = server.requests("matrimony/packages/campaign/").single().query
        // The campaign request carries the user's district from the location_id preference, along
        // with the gender value 2.
        assertTrue(query, query.contains("location_id=1") && query.contains("gender=2"))

        viewModel.loadFeedPackageBanners(3, 5, 0)
        // The wait ends on any status other than IDLE, so a FAILURE would also end it and then be
        // caught by the next assertion.
        idleUntil { viewModel.feedPackageBannerStatus.value != ResourceStatus.IDLE }

        // One banner a package offered there, each carrying the campaign's end time and state.
        assertEquals(ResourceStatus.SUCCESS, viewModel.feedPackageBannerStatus.value)
        val banners = viewModel.feedPackageBannerImages.value!!
        assertEquals(2, banners.size)
        assertTrue(banners.all { it.timestamp!! > System.currentTimeMillis() && it.isCampaignActive == true })
    }

    @Test
    fun paymentQueryReasonsLoadAndThePickedOneReachesTheServer() {
        // An observer is attached before loading, so the LiveData is active while the load runs.
        viewModel.queriesLoadData.observeForever {}
        viewModel.loadMatrimonyPaymentQueryList()
        idleUntil { viewModel.queriesLoadData.value != null }

        val reasons = viewModel.queriesLoadData.value!!.reasons!!
        assertEquals("Money deducted, payment failed", reasons[1].title)

        viewModel.querySubmitStatus.observeForever {}
        // reasons[1].id is sent as the option_id string with an empty comment. The body check
        // below expects "32" as a string and package_id 2 as a number.
        viewModel.submitMatrimonyPaymentQuery(2, reasons[1].id.toString(), "")
        idleUntil { viewModel.querySubmitStatus.value == ResourceStatus.SUCCESS }

        assertEquals(ResourceStatus.SUCCESS, viewModel.querySubmitStatus.value)
        val body = server.requests("matrimony/support/queries/").single().body
        assertTrue(body, body.contains("\"package_id\":2") && body.contains("\"option_id\":\"32\""))
    }
}
