package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.BackendServer
import com.razorpay.Checkout
import com.razorpay.PaymentData
import get.lokal.matrimony.application.MatrimonyApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.BackendRule
import testing.ScreenText
import testing.idleUntil
import testing.signIn

/**
 * The plan listings show the stand-in's packages; buying goes through a backend order and
 * the Razorpay stand-in, which answers unpaid unless a test pays.
 */
@RunWith(RobolectricTestRunner::class)
class MatrimonyPackageListingActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @Before
    fun signedIn() {
        // Ravi (user 101, profile 1 in Hyderabad), signed in so his orders are his.
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        signIn(app, server, "Ravi", "9000000001", "101")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_id", "101").putBoolean("is_auth", true).commit()
    }

    @After
    fun stop() {
        Checkout.paidBy = null
    }

    private fun listing() = Robolectric.buildActivity(
        MatrimonyPackageListingActivity::class.java,
        Intent("get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW"),
    ).setup().get().also { a -> idleUntil { ScreenText.of(a).contains("Pay 999") } }


    // Texts of a Compose window other than the activity's (the success sheet is a dialog).
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    // Clicks the innermost clickable view (a package row, drawn by Compose) that shows [text].
    private fun clickRow(view: View, text: String): Boolean =
        (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { clickRow(g.getChildAt(it), text) } } == true ||
            (view.hasOnClickListeners() && ScreenText.of(view).contains(text) && view.performClick())

    private fun sheets() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }

    @Test
    fun theListingShowsThePackagesAndThePriceOfTheFocusedOneOnTheBuyButton() {
        val screen = ScreenText.of(listing())
        assertTrue(screen.containsAll(listOf("Basic", "Premium", "50% off", "60% off")))
        // Warangal's own package is not sold in Ravi's Hyderabad.
        assertFalse(screen.contains("Warangal Special"))
        assertTrue(screen.contains("Pay 999"))
    }

    @Test
    fun anUnpaidCheckoutOpensTheFailedPaymentScreen() {
        val activity = listing()
        ScreenText.findText(activity.window.decorView, "Pay 999")!!.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        val order = server.requests("api/v1/razorpay/order/").single().body
        // A multipart form: the package field's value follows its headers.
        assertEquals("2", Regex("name=\"package_id\"(?s).*?\r\n\r\n(\\d+)").find(order)!!.groupValues[1])
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("get.lokal.hyderabadmatrimony.PaymentFailedActivity.action.VIEW", next.action)
        assertEquals(0, server.requests("api/v1/razorpay/validate/").size)
    }

    @Test
    fun aPaidCheckoutIsVerifiedByTheBackendAndTheSuccessShown() {
        // Only a test may pay: the stand-in checkout returns Razorpay's signed answer for the order.
        Checkout.paidBy = { options ->
            val orderId = options.getString("order_id")
            PaymentData("pay_1", orderId, BackendServer.razorpaySignature(orderId, "pay_1"))
        }
        // Sravani (user 103) lives in Warangal, where its own package is sold.
        signIn(RuntimeEnvironment.getApplication() as MatrimonyApplication, server, "Sravani", "9000000003", "103")
        val activity = listing()
        val unlocks = server.unlocksLeft(103)
        // The user picks another package than the focused one.
        assertTrue(clickRow(activity.window.decorView, "Warangal Special"))
        idleUntil { ScreenText.of(activity).contains("Pay 299") }
        ScreenText.findText(activity.window.decorView, "Pay 299")!!.performClick()
        // The backend checked Razorpay's signature and credited Warangal Special's 3 unlocks.
        idleUntil { server.unlocksLeft(103) == unlocks + 3 }
        idleUntil { sheets().isNotEmpty() }

        val sheet = sheets()
        assertTrue(sheet.toString(), sheet.containsAll(listOf("Payment successful", "Warangal Special", "3 profile unlocks added", "Valid for 30 days")))
    }

    @Test
    fun theOldListingShowsThePackages() {
        val activity = Robolectric.buildActivity(
            MatrimonyPackageListingActivityOld::class.java,
            Intent("get.lokal.hyderabadmatrimony.MatrimonyPackageListingActivityOld.action.VIEW"),
        ).setup().get()
        idleUntil { ScreenText.of(activity).contains("Premium") }
        assertTrue(ScreenText.of(activity).containsAll(listOf("Basic", "Premium")))
    }
}
