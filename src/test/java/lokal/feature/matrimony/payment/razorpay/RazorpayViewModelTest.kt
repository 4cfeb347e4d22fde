/*
 * Runs one payment flow end to end against a local BackendServer under Robolectric. The test
 * builds RazorpayViewModel on a repository from the graph and picks the Basic package from
 * getPackages. It collects the checkout options that createOrder emits on events, then feeds back
 * a signed payment result and waits for the Complete state. It checks the order and validate
 * requests the server recorded, the credited unlocks and the membership list. @Before starts the
 * server and signs in, and @After clears the base URL and stops the server.
 */
package lokal.feature.matrimony.payment.razorpay

import actions.ActionHandler
import android.preference.PreferenceManager
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.profile.usecase.UserIdRunner
import backend.BackendServer
import com.lokal.network.models.NetworkResponse
import com.razorpay.PaymentData
import get.lokal.matrimony.application.MatrimonyApplication
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.ui.activity.MembershipViewModel
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
import matrimony.payment.NewMatrimonyHandler
import matrimony.payment.PaymentVerifyHandler
import org.json.JSONObject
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
class RazorpayViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var app: MatrimonyApplication

    @Before
    fun signIn() {
        server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
        app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        // Lakshmi (user 102, no unlocks) signs in; the graph signs later calls with her token.
        signIn(app, server, "Lakshmi", "9000000002", "102")
    }

    @After
    fun stop() {
        System.clearProperty("api.base.url")
        server.stop()
    }

    /**
     * Gives up silently after 10 seconds; a timeout shows up as a failed assertion afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }

    @Test
    fun orderForAPackageThenAVerifiedPaymentCreditsItsUnlocksAndShowsInMembership() {
        // As ViewModelFactory builds it (id 32): both use cases on the graph's repository.
        val repository = MatrimonyRepository(
            app, app.appComponent.provideProfileRetriever(), PreferenceManager.getDefaultSharedPreferences(app), ResultMapper()
        )
        val viewModel = RazorpayViewModel(NewMatrimonyHandler(repository), PaymentVerifyHandler(repository), ActionHandler())
        // The payment modal names itself as the analytics source, as PaymentNudgeMainFeed does.
        viewModel.currentScreen = "payment_modal"
        // The cast throws if the call did not succeed, and first throws if no package is titled
        // Basic; either failure ends the test.
        val basic = runBlocking { repository.getPackages(1, 2, 3) as NetworkResponse.Success }.data.packages!!
            .first { it.title == "Basic" }
        val checkouts = mutableListOf<JSONObject>()
        // The collector runs in the view model's own scope on the main looper, so it only receives
        // events while idleUntil idles.
        viewModel.viewModelScope.launch { viewModel.events.collect { checkouts += it } }

        viewModel.createOrder(basic, null, "test", "payment_modal", null)
        idleUntil { checkouts.isNotEmpty() }

        // Checkout opens on the server's order for 499.00 rupees, with the account's key.
        val options = checkouts.single()
        // Emitting the checkout options does not move the state on; it remains OrderCreating until
        // a payment result arrives.
        assertEquals(PaymentUiState.OrderCreating, viewModel.uiState.value)
        assertEquals("order_standin1", options.getString("order_id"))
        // The amount is in the smallest unit: 499.00 × 100 = 49900.
        assertEquals(49900, options.getInt("amount"))
        assertEquals(BackendServer.RAZORPAY_KEY_ID, options.getString("KEY_ID"))
        val orderBody = server.requests("api/v1/razorpay/order/").single().body
        // The amount must appear as a bare multipart value (blank line, 49900, line end), and the
        // body must carry package id 1 in its JSON part. The body is passed as the message so a
        // failure prints it.
        assertTrue(orderBody, orderBody.contains("\r\n\r\n49900\r\n") && orderBody.contains("\"packge_id\":1"))

        // The user pays: checkout returns the payment id and Razorpay's signature of the order.
        val paymentId = "pay_test1"
        // The signature comes from BackendServer for this exact order and payment id, and the
        // validate request is later checked to carry it.
        val signature = BackendServer.razorpaySignature("order_standin1", paymentId)
        viewModel.onPaymentResult(PaymentResult.RazorpaySuccess(paymentId, PaymentData(paymentId, "order_standin1", signature)))
        idleUntil { viewModel.uiState.value == PaymentUiState.Complete }

        assertEquals(PaymentUiState.Complete, viewModel.uiState.value)
        val verifyBody = server.requests("api/v1/razorpay/validate/").single().body
        // The validate request must send the same signature and an order_row_id form field.
        assertTrue(verifyBody, verifyBody.contains(signature) && verifyBody.contains("name=\"order_row_id\""))
        // The one verified Basic payment leaves user 102 with five unlocks on the server.
        assertEquals(5, server.unlocksLeft(102))

        // Her membership screen (factory id 28, her profile 2 in saved state) now lists the package in force.
        val membership = MembershipViewModel(ActionHandler(), UserIdRunner(repository), SavedStateHandle(mapOf("self_profile_id" to 2)))
        // No load call is made; the state fills on its own after construction, as the wait relies
        // on.
        idleUntil { membership.state.value.data.isNotEmpty() }
        // Exactly one membership is listed, Basic, and it is active.
        assertEquals(listOf("Basic" to true), membership.state.value.data.map { it.title to it.isActive })
    }
}
