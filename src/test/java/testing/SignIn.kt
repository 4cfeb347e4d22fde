package testing

import app.analytics3.AnalyticsTracker
import auth.RegistrationStep
import backend.BackendServer
import get.lokal.matrimony.application.MatrimonyApplication
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.viewmodel.LoginViewModel_Factory
import lokal.libraries.common.viewmodel.LoginViewModel_MembersInjector
import org.junit.Assert.assertEquals
import remote.ServerAuthRepository
import remote.ServerOtpRepository

/**
 * Signs a seed user in as the login screen does: the LoginViewModel the graph builds sends the OTP
 * request for [phone], logs in with the OTP [server] texted and stores the session as the app stores
 * it. [userId] is the seed user the number belongs to.
 */
fun signIn(app: MatrimonyApplication, server: BackendServer, name: String, phone: String, userId: String) {
    val graph = app.appComponent
    // The splash screen starts the trackers before any login reaches them.
    graph.provideTrackerHubProvider.get().initialize()
    // As ViewModelFactory builds it (id 14): the OTP repository is injected after construction.
    val login = LoginViewModel_Factory.newInstance(
        app,
        graph.provideLifecycleScopeProvider.get(),
        AnalyticsTracker(),
        ServerAuthRepository(graph.provideSearchRetriever()),
        graph.provideTrackerHubProvider.get()
    )
    LoginViewModel_MembersInjector.injectLokalServerOTPRepo(login, ServerOtpRepository(graph.provideSearchRetriever()))
    login.name = name
    login.number = phone
    login.sendOtpToUser()
    idleUntil { login.loginUIState.value == RegistrationStep.STATE_ENTER_OTP }
    login.otp = server.sentOtp(phone).toString()
    login.handleLogin()
    idleUntil { login.loginAction.value?.any { it.action == "action_login_success" } == true }
    assertEquals(userId, PrefsCounter.getString(app, "lokal_id"))
}

/**
 * Buys Premium ("Pay 999") on the plan listing with a checkout set to pay (tests alone may), and waits until the
 * stand-in has verified the payment and the listing shows its success.
 */
fun payPremiumAtCheckout(server: BackendServer) {
    com.razorpay.Checkout.paidBy = { options ->
        val orderId = options.getString("order_id")
        com.razorpay.PaymentData("pay_1", orderId, BackendServer.razorpaySignature(orderId, "pay_1"))
    }
    val controller = org.robolectric.Robolectric.buildActivity(
        lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity::class.java,
        android.content.Intent("get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW"),
    ).setup()
    val listing = controller.get()
    idleUntil { ScreenText.of(listing).contains("Pay 999") }
    ScreenText.findText(listing.window.decorView, "Pay 999")!!.performClick()
    // The stand-in records the validate request before it verifies it: the listing's success sheet shows once it has.
    idleUntil { server.requests("api/v1/razorpay/validate/").isNotEmpty() }
    idleUntil { org.robolectric.shadows.ShadowDialog.getShownDialogs().any { it.isShowing } }
    // Paid: the user leaves the listing, so its player and animations stop driving the main looper.
    controller.pause().stop().destroy()
}
