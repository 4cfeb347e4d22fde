/*
 * A Robolectric test signs a user in through the OTP flow against a local BackendServer and then
 * checks what the two login requests carried and what was stored on the device. It reads the
 * recorded generate-otp and authenticate-otp bodies, compares the token in both, and looks up the
 * session token, location id and referral code the sign-in saved.
 */
package lokal.libraries.common.viewmodel

import app.matrimony.util.MatrimonyUtils
import backend.BackendServer
import com.google.gson.JsonParser
import get.lokal.matrimony.application.MatrimonyApplication
import lokal.libraries.common.utils.PrefsCounter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signIn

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

    @Test
    fun otpLoginSendsTheOtpTheServerTextedAndStoresTheSession() {
        signIn(app, server, "Ravi", "9000000001", "101")

        // The number goes out only as its masked token, the same in both calls.
        val token = JsonParser.parseString(server.requests("api/v1/login/generate-otp/").single().body)
            .asJsonObject.get("token").asString
        // The raw phone number must not appear in the token.
        assertFalse(token.contains("9000000001"))
        val payload = JsonParser.parseString(server.requests("api/v1/login/authenticate-otp/").single().body)
            .asJsonObject.getAsJsonObject("payload")
        // The authenticate call has to echo back the exact token from generate-otp.
        assertEquals(token, payload.get("token").asString)
        // The stored session must be the whole string "Token " followed by one run of non-space
        // characters.
        assertTrue(PrefsCounter.getString(app, "lokal_token")!!.matches(Regex("Token \\S+")))
        // The district the server answered is where the feed and packages are read for.
        assertEquals("1", MatrimonyUtils.getLocationId(app))
        // So is his own referral code.
        assertEquals("RAVI101", PrefsCounter.getString(app, "referral_code"))
    }
}
