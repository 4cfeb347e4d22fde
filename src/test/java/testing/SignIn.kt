package testing

import android.preference.PreferenceManager
import backend.BackendServer
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.libraries.common.api.datamodels.login.LoginRequest
import lokal.libraries.common.api.datamodels.login.LoginRequestPayload
import lokal.libraries.common.api.datamodels.login.SendOtpRequest

/**
 * Signs a seed user in with the OTP [server] sent, through the graph's AuthApi, and stores the token
 * the graph signs later calls with.
 */
fun signIn(app: MatrimonyApplication, server: BackendServer, name: String, phone: String, userId: String) {
    val auth = app.appComponent.provideAuthApiProvider.get()
    val login = runBlocking {
        auth.generateOtp(SendOtpRequest(phone))
        auth.authenticateOtp(
            LoginRequest.OtpLoginRequest(LoginRequestPayload(name, phone, server.sentOtp(phone), null, userId, null), "")
        ).body()!!
    }
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putString("lokal_token", login.jwtTokens!!.accessToken()).commit()
}

/**
 * Buys Premium ("Pay 999") on the plan listing with a checkout set to pay (tests alone may), and waits until the
 * stand-in has verified the payment.
 */
fun payPremiumAtCheckout(server: BackendServer) {
    com.razorpay.Checkout.paidBy = { options ->
        val orderId = options.getString("order_id")
        com.razorpay.PaymentData("pay_1", orderId, BackendServer.razorpaySignature(orderId, "pay_1"))
    }
    val listing = org.robolectric.Robolectric.buildActivity(
        lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity::class.java,
        android.content.Intent("get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW"),
    ).setup().get()
    idleUntil { ScreenText.of(listing).contains("Pay 999") }
    ScreenText.findText(listing.window.decorView, "Pay 999")!!.performClick()
    idleUntil { server.requests("api/v1/razorpay/validate/").isNotEmpty() }
}
