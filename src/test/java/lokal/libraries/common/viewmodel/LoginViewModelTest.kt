package lokal.libraries.common.viewmodel

import app.analytics3.AnalyticsTracker
import app.matrimony.util.MatrimonyUtils
import auth.RegistrationStep
import backend.BackendServer
import com.google.gson.JsonParser
import get.lokal.matrimony.application.MatrimonyApplication
import java.util.concurrent.TimeUnit
import lokal.libraries.common.utils.PrefsCounter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import remote.ServerAuthRepository
import remote.ServerOtpRepository

@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {
    private lateinit var server: BackendServer
    private lateinit var app: MatrimonyApplication

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty("api.base.url", server.url())
        app = RuntimeEnvironment.getApplication() as MatrimonyApplication
    }

    @After
    fun stop() {
        System.clearProperty("api.base.url")
        server.stop()
    }

    /** Runs the main looper until [done] holds, for at most ten seconds. */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    }

    @Test
    fun otpLoginSendsTheOtpTheServerTextedAndStoresTheSession() {
        val graph = app.appComponent
        // The splash screen starts the trackers before any login reaches them.
        graph.provideTrackerHubProvider.get().initialize()
        // As ViewModelFactory builds it (id 14): the OTP repository is injected after construction.
        val viewModel = LoginViewModel_Factory.newInstance(
            app,
            graph.provideLifecycleScopeProvider.get(),
            AnalyticsTracker(),
            ServerAuthRepository(graph.provideSearchRetriever()),
            graph.provideTrackerHubProvider.get()
        )
        LoginViewModel_MembersInjector.injectLokalServerOTPRepo(viewModel, ServerOtpRepository(graph.provideSearchRetriever()))

        viewModel.name = "Ravi"
        viewModel.number = "9000000001"
        viewModel.sendOtpToUser()
        waitFor { viewModel.loginUIState.value == RegistrationStep.STATE_ENTER_OTP }

        // The number goes out only as its masked token; the server keys the OTP it texted by it.
        val token = JsonParser.parseString(server.requests("api/v1/login/generate-otp/").single().body)
            .asJsonObject.get("token").asString
        val otp = server.sentOtp(token)
        viewModel.otp = otp.toString()
        viewModel.handleLogin()
        waitFor { viewModel.loginAction.value?.any { it.action == "action_login_success" } == true }

        val payload = JsonParser.parseString(server.requests("api/v1/login/authenticate-otp/").single().body)
            .asJsonObject.getAsJsonObject("payload")
        assertEquals(token, payload.get("token").asString)
        assertEquals(otp, payload.get("otp").asInt)
        assertEquals(true, viewModel.loginAction.value?.single { it.action == "action_login_success" }?.value)
        assertTrue(PrefsCounter.getString(app, "lokal_token")!!.matches(Regex("Token \\S+")))
        // The district the server answered is where the feed and packages are read for.
        assertEquals("1", MatrimonyUtils.getLocationId(app))
    }
}
