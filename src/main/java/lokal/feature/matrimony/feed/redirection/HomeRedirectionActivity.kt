/*
 * Shows a preview screen, reads the stored lokal_id and runs the boot fetch, then sends the user
 * to whichever screen the loaded self profile calls for. onCreate must set redirectionHelper
 * before startBootFetch, because the success callback reads its activity, result launcher and
 * result callback. A missing id or a failed fetch logs to Crashlytics and swaps the content for
 * RedirectionContent. On success, a profile that does not exist goes to profile creation, and a
 * missing location or district goes to the ask-location screen. Otherwise the profile goes to the
 * blocker screen or a payment plan screen, or true is reported to the redirection callback.
 */
package lokal.feature.matrimony.feed.redirection

import status.ProfileStatus
import auth.ScreenShowState
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lokal.network.models.CodeMsg
import dagger.hilt.android.AndroidEntryPoint
import matrimony.profile.DeeplinkStackBuilder
import app.matrimony.support.CampaignOfferUtils
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.ui.activity.Reason
import matrimony.ui.callbacks.fetchBootApis
import feed.redirection.boot.RedirectionContent
import feed.redirection.boot.errorPreviewLambda
import feed.redirection.boot.RedirectionActivityBase
import feed.redirection.boot.RedirectionResultHandler
import app.matrimony.util.MatrimonyUtils

@AndroidEntryPoint
class HomeRedirectionActivity : RedirectionActivityBase() {

    // Read by RedirectionResultHandler.
    val viewModel: HomeRedirectionViewModel by viewModels()
    /**
     * Set in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var redirectionHelper: DeeplinkStackBuilder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This stays on screen while the fetch runs and is replaced only by handleInitFailure.
        setContent { errorPreviewLambda() }
        redirectionHelper = DeeplinkStackBuilder(this, RedirectionResultHandler(this))
        startBootFetch()
    }

    fun startBootFetch() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The key may be absent, which gives null here.
        val lokalId: String? = sharedPreferences?.getString("lokal_id", null)

        // Both null and "" stop here with code -1, and no fetch is started.
        if (lokalId.isNullOrEmpty()) {
            handleInitFailure(CodeMsg(-1, "User Id is null"))
            return
        }

        // Runs in lifecycleScope, so the fetch is tied to this activity instance and is cancelled
        // when it is destroyed.
        lifecycleScope.launch {
            fetchBootApis(
                state = viewModel.bootState,
                profileId = lokalId,
                onProfileSuccess = ::handleBootApiFetchSuccess,
                onProfileError = ::handleInitFailure,
            )
        }
    }

    private fun handleInitFailure(codeMsg: CodeMsg) {
        FirebaseCrashlytics.getInstance().log("HomeRedirectionActivity: handleInitFailure: ${codeMsg.msg.orEmpty()}")
        setContent { RedirectionContent(this)() }
    }

    private fun handleBootApiFetchSuccess(profile: MatrimonySelfProfile) {
        val helper = redirectionHelper
        val onRedirectionResult = helper.onRedirectionResult
        val activity = helper.activity
        // Routing depends on the profile's status. Any status other than PROFILE_NOT_EXIST falls
        // through to the location checks below.
        if (profile.profileStatus == ProfileStatus.PROFILE_NOT_EXIST) {
            val intent = Intent("get.lokal.hyderabadmatrimony.ProfileCreationFlowActivity.action.CREATE")
            intent.putExtra("matrimony_partial_profile_status_extra", profile)
            // The cast picks the String overload of putExtra, since a bare null would be
            // ambiguous.
            intent.putExtra("source", null as String?)
            intent.putExtra("analytics_source", "non_restricted_onboarding")
            // A null stack falls back to opening the creation flow directly and finishing this
            // activity.
            val stackBuilder = helper.buildDeeplinkStack(intent, profile)
            if (stackBuilder != null) {
                stackBuilder.startActivities()
            } else {
                MatrimonyUtils.openProfileCreationFlow(
                    context = activity,
                    profileStatus = profile,
                    source = null,
                    analyticsSource = "non_restricted_onboarding",
                )
                activity.finish()
            }
            // Both creation paths report false, after the next screen has been started.
            onRedirectionResult(false)
        } else {
            val location = profile.location
            val resultLauncher = helper.resultLauncher
            // The location and the district id must both be present. Either one missing sends the
            // profile to AskLocationActivity.
            if (location != null && profile.districtId != null) {
                val preferences: SharedPreferences? = if (activity == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                    null
                } else {
                    PreferenceManager.getDefaultSharedPreferences(activity)
                }
                // -1 stands for no preferences or a missing key. It never equals an enum ordinal,
                // which is 0 or more, so the blocker is skipped.
                val blockerInfoState = preferences?.getInt("multi_district_blocker_info_state", -1) ?: -1
                if (blockerInfoState == ScreenShowState.SHOW_SCREEN.ordinal) {
                    // Only an isActive that is exactly false counts here. Null or true gives
                    // MULTI_DISTRICT_INFO.
                    val reason = if (profile.isFemale && profile.isActive == false) {
                        Reason.FEMALE_INACTIVE_BLOCKER
                    } else {
                        Reason.MULTI_DISTRICT_INFO
                    }
                    val intent = Intent().setClassName(activity, "lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity")
                    intent.action = "get.lokal.hyderabadmatrimony.MultiDistrictInfoActivity.action.VIEW"
                    intent.putExtra("matrimony_self_profile_extra", profile)
                    // The cast selects the Parcelable overload of putExtra.
                    intent.putExtra("blocker_reason", reason as Parcelable)
                    resultLauncher.launch(intent)
                } else if (profile.isPaymentNudgeEligible &&
                    CampaignOfferUtils.shouldAutoShowPackageScreen(activity) &&
                    activity != null
                ) {
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
                    // The plan screen opens only when the stored variant is 2. An absent key reads
                    // as 3, which falls to onRedirectionResult(true).
                    if (defaultSharedPreferences != null &&
                        defaultSharedPreferences.getInt("campaign_ui_variant_new", 3) == 2
                    ) {
                        val intent = Intent()
                        intent.putExtra("matrimony_profile_extra", profile)
                        intent.putExtra("matrimony_source_extra", "auto_nudging_payment_screen")
                        val variantPreferences = if (activity != null) {
                            PreferenceManager.getDefaultSharedPreferences(activity)
                        } else {
                            null
                        }
                        // Any variant other than the default 3 sets the old package listing
                        // action. A value of 3, or no preferences, sets the plan listing.
                        if (variantPreferences != null &&
                            variantPreferences.getInt("campaign_ui_variant_new", 3) != 3
                        ) {
                            intent.action =
                                "get.lokal.hyderabadmatrimony.MatrimonyPackageListingActivityOld.action.VIEW"
                        } else {
                            intent.action = "get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW"
                        }
                        // This intent has an action but no class name, so the system resolves it
                        // by action alone.
                        resultLauncher.launch(intent)
                    } else {
                        // No screen is launched on this path, so the callback gets true directly.
                        onRedirectionResult(true)
                    }
                } else {
                    onRedirectionResult(true)
                }
            } else {
                // Only this fallback, and the blocker branch, name an explicit class alongside the
                // action.
                val intent = Intent().setClassName(activity, "lokal.feature.matrimony.ui.activity.AskLocationActivity")
                intent.action = "get.lokal.hyderabadmatrimony.AskLocationActivity.action.VIEW"
                intent.putExtra("matrimony_self_profile_extra", profile)
                resultLauncher.launch(intent)
            }
        }
    }
}
