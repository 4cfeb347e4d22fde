/*
 * Shows another member's profile through a Compose screen and records the visit. onCreate sets the
 * themed content, logs one screen-view event carrying the profile's called-verified flag, then
 * calls the view model's viewed logger. A report can return to the caller in two ways:
 * onReportSent finishes with RESULT_OK and the reported profile, while the report launcher
 * forwards whatever result its own screen returns.
 */
package lokal.feature.matrimony.ui.activity

import app.matrimony.adapter.CommonProfileActionHelper
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import lokal.libraries.common.utils.PrefsCounter
import matrimony.ui.callbacks.BaseDetailsActivity
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as ReportResultContract
import app.home.events.AnalyticsEventBuilder
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailViewModelV2
import lokal.libraries.common.analytics.EventType
import app.ui.sheet.ReportUserBottomSheet
import androidx.compose.material3.MaterialTheme as AppTheme
import app.analytics3.Analytics

class MatrimonyProfileDetailsActivityV2 : BaseDetailsActivity(),
    ReportUserBottomSheet.ReportListener {

    /**
     * The JVM getter is renamed so it does not clash with the explicit getViewModel() declared
     * below.
     */
    @get:JvmName("viewModelV2") val viewModel: MatrimonyProfileDetailViewModelV2 by viewModels()

    val helper = CommonProfileActionHelper(this@MatrimonyProfileDetailsActivityV2)
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Registered as a field initializer, which keeps registration ahead of the activity being
     * started, as the activity result API requires.
     */
    val reportLauncher = registerForActivityResult(
        ReportResultContract(),
        // What CompositeCallback's kind 11 does (that R8-merged class stays out of the build): the
        // result goes on to this screen's caller; code 646 also keeps the profile for redirection
        // and closes this screen.
        { result ->
            setResult(result.resultCode, result.data)
            // Only this code stores the profile ID in prefs under the redirection key and closes
            // the screen; every other code is just passed through.
            if (result.resultCode == 646) {
                getViewModel().matrimonyProfileId?.let { PrefsCounter.putInt(this, it, "profile_id_for_redirection") }
                finish()
            }
        },
    )

    fun getViewModel(): MatrimonyProfileDetailViewModelV2 = viewModel

    override fun onReportSent() {
        val data = Intent()
        data.putExtra("key_user_profile_reported_extra", true)
        // The caller gets the reported profile back along with the reported flag.
        data.putExtra("matrimony_profile_extra", getViewModel().theirProfile)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                ProfileScreenContent2(
                    this@MatrimonyProfileDetailsActivityV2
                ).Content()
            }
        }
        val eventBuilder = AnalyticsEventBuilder()
        // Falls back to false while theirProfile is still null.
        eventBuilder.setCalledVerified(getViewModel().theirProfile?.isCalledVerified ?: false)
        // The type is fixed here, so only the screen-view branch below ever runs.
        val eventType: EventType = EventType.ScreenView
        when (eventType) {
            EventType.ScreenView ->
                Analytics.logScreenView(
                    "viewed_screen_profile",
                    "other_profile_details_screen",
                    eventBuilder.bundle,
                    "home_tab"
                )
            EventType.Tap ->
                Analytics.logTap(
                    "viewed_screen_profile",
                    "other_profile_details_screen",
                    eventBuilder.bundle,
                    "home_tab"
                )
            EventType.Impression ->
                Analytics.logEvent(
                    "viewed_screen_profile",
                    "impression",
                    "other_profile_details_screen",
                    "home_tab",
                    eventBuilder.bundle
                )
            else -> Unit
        }
        getViewModel().logDataMunchProfileViewed()
    }
}
