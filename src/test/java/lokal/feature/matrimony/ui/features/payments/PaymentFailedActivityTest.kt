/*
 * Drives the package listing to a checkout that returns unpaid, then resolves the listing's
 * outgoing intent to the failed-payment screen and presses Try again there. The result that screen
 * finishes with is fed back into the listing through receiveResult, with Checkout.paidBy now
 * answering with a signed payment. The test then waits for user 101's unlock count to grow. paidBy
 * is reset in @After, or the paying handler would stay in effect for later tests.
 */
package lokal.feature.matrimony.ui.features.payments

import android.content.Intent
import android.preference.PreferenceManager
import backend.BackendServer
import com.razorpay.Checkout
import com.razorpay.PaymentData
import get.lokal.matrimony.application.MatrimonyApplication
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/**
 * The unpaid checkout (the Razorpay stand-in answers unpaid) opens the failed-payment screen
 * by its action; its "Try again" goes back to the listing, which reopens checkout for the same order.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentFailedActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server


    @Test
    fun anUnpaidCheckoutShowsTheFailureAndTryAgainStartsANewOrder() {
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        signIn(app, server, "Ravi", "9000000001", "101")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_id", "101").putBoolean("is_auth", true).commit()
        val listing = Robolectric.buildActivity(
            MatrimonyPackageListingActivity::class.java,
            Intent("get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW"),
        ).setup().get()
        idleUntil { ScreenText.of(listing).contains("Pay 999") }
        ScreenText.findText(listing.window.decorView, "Pay 999")!!.performClick()
        idleUntil { shadowOf(listing).peekNextStartedActivity() != null }
        // nextStartedActivityForResult is read because the listing starts the failure screen for a
        // result; its intent is kept so it can be paired with receiveResult later.
        val sent = shadowOf(listing).nextStartedActivityForResult.intent

        // The manifest resolves the listing's intent to the failed-payment screen.
        assertEquals(PaymentFailedActivity::class.java.name, app.packageManager.resolveActivity(sent, 0)!!.activityInfo.name)
        // The screen is built from a copy of the sent intent, so it sees the same extras the
        // listing sent.
        val failed = Robolectric.buildActivity(PaymentFailedActivity::class.java, Intent(sent)).setup().get()
        idleUntil { ScreenText.of(failed).contains("Payment failed") }
        assertTrue(ScreenText.of(failed).containsAll(listOf("Contact us", "Try again")))

        assertTrue(ScreenText.click(failed, "Try again"))
        assertTrue(failed.isFinishing)
        val result = shadowOf(failed)
        // This code is passed on unchanged below, so the listing's handling of it decides whether
        // checkout reopens.
        assertEquals(246, result.resultCode)
        // This time the user pays (only a test may): the listing reopens checkout for the same order.
        Checkout.paidBy = { options ->
            val orderId = options.getString("order_id")
            PaymentData("pay_1", orderId, BackendServer.razorpaySignature(orderId, "pay_1"))
        }
        // The count is read before the result is delivered, so the wait below can check for an
        // increase of exactly 20.
        val unlocks = server.unlocksLeft(101)
        shadowOf(listing).receiveResult(sent, result.resultCode, result.resultIntent)
        idleUntil { server.unlocksLeft(101) == unlocks + 20 }
        // There is still only one order request in total, so the second checkout ran without
        // creating a new order.
        assertEquals(1, server.requests("api/v1/razorpay/order/").size)
    }

    @After
    fun unpaid() {
        Checkout.paidBy = null
    }
}
