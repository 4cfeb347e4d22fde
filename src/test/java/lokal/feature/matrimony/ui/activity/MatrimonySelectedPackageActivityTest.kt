package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.Purchase
import events.Event
import com.razorpay.Checkout
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.payPremiumAtCheckout
import testing.signIn

/**
 * My package, opened by its action with the self profile: a package paid at checkout (only a
 * test may pay) shows with its start, and a privacy level picked and saved reaches the stand-in.
 * Play billing: a paid purchase Play delivers to the plan listing is verified at the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class MatrimonySelectedPackageActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @After
    fun unpaid() {
        Checkout.paidBy = null
    }

    @Test
    fun thePaidPackageShowsAndThePrivacyLevelIsSaved() {
        // Ravi (user 101, profile 1) buys Premium.
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("lokal_id", "101").putBoolean("is_auth", true).commit()
        payPremiumAtCheckout(server)

        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        val intent = Intent("get.lokal.hyderabadmatrimony.MatrimonySelectedPackageActivity.action.VIEW")
            .putExtra("matrimony_profile_extra", self)
        val controller = Robolectric.buildActivity(MatrimonySelectedPackageActivity::class.java, intent).setup()
        val activity = controller.get()
        // The package and the privacy levels arrive by separate requests.
        idleUntil { ScreenText.of(activity).containsAll(listOf("Premium", "Only paid members can see my profile")) }
        val shown = ScreenText.of(activity)
        assertTrue(shown.toString(), shown.containsAll(listOf("Premium", "3 Months", "Paid ₹999", "Only paid members can see my profile")))
        assertTrue(shown.toString(), shown.any { it.matches(Regex("Started on \\d\\d/\\d\\d/\\d{4}")) })

        // Picking another level shows Save; saving sends it to the stand-in and hides Save again.
        ScreenText.findText(activity.window.decorView, "Only paid members can see my profile")!!.performClick()
        assertEquals(View.VISIBLE, activity.binding.primaryButton.visibility)
        activity.binding.primaryButton.performClick()
        idleUntil { activity.binding.primaryButton.visibility == View.GONE }
        val saved = server.requests("matrimony/profiles/1/set_privacy/").single()
        assertEquals("privacy_id=1&privacy_level=2", saved.query)

        // The satisfaction sheet offered over the package is made again by the system after a rotation.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("CsatFragment") != null)
        controller.recreate()
        idleUntil { controller.get().supportFragmentManager.findFragmentByTag("CsatFragment")?.isAdded == true }
    }

    @Test
    fun aPlayPurchaseDeliveredToThePlanListingIsVerifiedAndShowsAsMyPackage() {
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("lokal_id", "101").putBoolean("is_auth", true).commit()
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        // The app's own way in (MatrimonyUtils.openPlanListing) hands the listing the self profile.
        val listing = Robolectric.buildActivity(
            MatrimonyPackageListingActivity::class.java,
            Intent("get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW").putExtra("matrimony_profile_extra", self),
        ).setup().get()
        idleUntil { ScreenText.of(listing).contains("Pay 999") }

        // Play's stand-in answers unpaid; only a test delivers a paid purchase (Basic) to the app.
        val paid = Purchase(
            "{\"orderId\":\"GPA.1\",\"productId\":\"matrimony_basic\",\"purchaseTime\":1,\"purchaseState\":0," +
                "\"purchaseToken\":\"play_token_1\",\"acknowledged\":false}",
            "",
        )
        @Suppress("UNCHECKED_CAST")
        (listing.eventBus!!.events as MutableLiveData<Event<List<Purchase>>>).value = Event(listOf(paid))
        idleUntil { server.requests("payments/google-play/process-purchase/").isNotEmpty() }

        val activity = Robolectric.buildActivity(
            MatrimonySelectedPackageActivity::class.java,
            Intent("get.lokal.hyderabadmatrimony.MatrimonySelectedPackageActivity.action.VIEW").putExtra("matrimony_profile_extra", self),
        ).setup().get()
        idleUntil { ScreenText.of(activity).contains("Basic") }
        assertTrue(ScreenText.of(activity).toString(), ScreenText.of(activity).contains("Paid ₹499"))
    }
}
