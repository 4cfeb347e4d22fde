package lokal.feature.matrimony.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.preference.PreferenceManager
import auth.ScreenShowState
import get.lokal.matrimony.application.MatrimonyApplication
import kotlinx.coroutines.runBlocking
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import mapping.ResultMapper
import matrimony.api.MatrimonyRepository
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
 * A paid user with the multi-district notice pending, sent to the blocker as the home
 * redirection sends them, reads why and their plan from the stand-in; OK marks it seen and moves on.
 */
@RunWith(RobolectricTestRunner::class)
class PostLoginBlockerActivityTest {
    @get:Rule
    val backend = BackendRule()
    private val server get() = backend.server
    private val app get() = RuntimeEnvironment.getApplication() as MatrimonyApplication

    @Test
    fun theBlockerShowsItsReasonAndOkMovesOn() {
        signIn(app, server, "Ravi", "9000000001", "101")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putInt("multi_district_blocker_info_state", ScreenShowState.SHOW_SCREEN.ordinal).commit()
        val repository = MatrimonyRepository(app, app.appComponent.provideProfileRetriever(), prefs, ResultMapper())
        val self: MatrimonySelfProfile =
            runBlocking { repository.serviceProvider.service.fetchProfilesByUser("101").body()!!.single() }
        val intent = Intent().setClassName(app, "lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity")
            .setAction("get.lokal.hyderabadmatrimony.MultiDistrictInfoActivity.action.VIEW")
            .putExtra("matrimony_self_profile_extra", self)
            .putExtra("blocker_reason", Reason.MULTI_DISTRICT_INFO as Parcelable)
        val activity = Robolectric.buildActivity(PostLoginBlockerActivity::class.java, intent).setup().get()
        val shows = { text: String -> ScreenText.of(activity).contains(text) }

        // The reason, then the plan the stand-in holds for the user (package 2, two unlocks left).
        idleUntil { shows("Your plan now covers more districts") && shows("Unlocks left: 2") }
        assertTrue(ScreenText.click(activity, "OK"))
        // OK moves the home redirection, which opened the blocker for a result, on.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(ScreenShowState.ALREADY_SHOWN.ordinal, prefs.getInt("multi_district_blocker_info_state", -1))
        assertEquals(1, server.requests("matrimony/profiles/multi_district_blocker/").size)
    }
}
