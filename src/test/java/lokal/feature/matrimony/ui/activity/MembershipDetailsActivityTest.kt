/*
 * Signs user 101 in, writes the lokal_id and is_auth preferences, pays for Premium through the
 * checkout hook, then opens the membership screen by its action with self profile id 1. The test
 * polls until the screen's text shows Premium, then checks the history row's heading, status,
 * price and plan. The @After hook clears Checkout.paidBy so that a later test's checkout is not
 * paid by this test's handler.
 */
package lokal.feature.matrimony.ui.activity

import android.content.Intent
import android.preference.PreferenceManager
import com.razorpay.Checkout
import get.lokal.matrimony.application.MatrimonyApplication
import org.junit.After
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
 * A package paid at checkout (only a test may pay) and verified by the stand-in shows in the
 * membership screen's purchase history, opened by the Profile tab's intent.
 */
@RunWith(RobolectricTestRunner::class)
class MembershipDetailsActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server

    @After
    fun unpaid() {
        Checkout.paidBy = null
    }


    @Test
    fun aVerifiedPurchaseShowsInTheHistory() {
        // Ravi (user 101, profile 1) buys Premium.
        val app = RuntimeEnvironment.getApplication() as MatrimonyApplication
        signIn(app, server, "Ravi", "9000000001", "101")
        // Both preferences are written with commit rather than apply, so they are stored before
        // the purchase and the screen start that follow.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lokal_id", "101").putBoolean("is_auth", true).commit()
        payPremiumAtCheckout(server)

        val membership = Robolectric.buildActivity(
            MembershipDetailsActivity::class.java,
            Intent("get.lokal.hyderabadmatrimony.MembershipDetailsActivity.action.VIEW").putExtra("self_profile_id", 1),
        ).setup().get()
        idleUntil { ScreenText.of(membership).contains("Premium") }
        val screen = ScreenText.of(membership)
        assertTrue(screen.toString(), screen.containsAll(listOf("Membership", "Active", "₹ 999", "Plan: 3 Months")))
    }
}
