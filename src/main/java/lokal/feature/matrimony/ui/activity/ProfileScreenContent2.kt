/*
 * Renders the other person's profile screen and sends each action it emits to the owning
 * activity's helper, view model or fragment manager. The class keeps no state of its own. It reads
 * the view model and helper through the activity each time an action arrives. Most branches act
 * only when the other profile is already loaded and do nothing otherwise. The failure and exit
 * branches always finish the activity.
 */
package lokal.feature.matrimony.ui.activity

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.lifecycle.lifecycleScope
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import app.matrimony.support.MatrimonyProfileUtils.toProfileBundle
import app.shared.ui.AppHelpers
import app.ui.sheet.ReportUserBottomSheet
import kotlinx.coroutines.launch
import profile.unlock.ProfileAction as TheirProfileScreenAction
import lokal.feature.matrimony.R as AppCommonR
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.utils.isIndexValid
import matrimony.ui.callbacks.TheirProfileActionHandler
import screen.ProfileScreen

/**
 * Content of [MatrimonyProfileDetailsActivityV2]: shows the profile screen
 * and handles the actions it sends.
 */
class ProfileScreenContent2(private val activity: MatrimonyProfileDetailsActivityV2) {

    @Composable
    fun Content() {
        ProfileScreen(
            viewModel = activity.viewModel,
            actionListener = { action ->
                when (action) {
                    // Passes the loaded other profile to helper.shareProfileToApp. Nothing happens
                    // while theirProfile is null.
                    TheirProfileScreenAction.CallAction -> {
                        activity.viewModel.theirProfile
                            ?.also(activity.helper::shareProfileToApp)
                    }
                    // Same pattern as above, but the profile goes to helper.shareProfileToSystem.
                    TheirProfileScreenAction.ChatAction -> {
                        activity.viewModel.theirProfile
                            ?.also(activity.helper::shareProfileToSystem)
                    }
                    TheirProfileScreenAction.ReportAction -> {
                        val analyticsParams = AnalyticsEventBuilder()
                        // This is false when the profile is not loaded, and also when
                        // isCalledVerified is null or false.
                        analyticsParams.verified(activity.viewModel.theirProfile?.isCalledVerified == true)
                        // The tap is logged before the profiles are checked, so it is recorded
                        // even when no sheet opens.
                        Analytics.logTap(
                            eventName = "tap_report",
                            screenName = "other_profile_details_screen",
                            extrasBundle = analyticsParams.bundle,
                            label = null
                        )
                        activity
                            .run {
                                val otherProfile = viewModel.theirProfile
                                val selfProfile = viewModel.selfProfile
                                // The sheet needs both profile ids. It is shown under the sheet
                                // class's simple name as its fragment tag.
                                if (otherProfile != null && selfProfile != null) {
                                    ReportUserBottomSheet.newInstance(
                                        selfProfile.id,
                                        otherProfile.id
                                    ).show(
                                        supportFragmentManager,
                                        ReportUserBottomSheet::class.java.simpleName
                                    )
                                }
                            }
                    }
                    TheirProfileScreenAction.ShareProfileAction -> {
                        activity.viewModel.theirProfile?.let {
                            val helper = activity.helper
                            // Runs in the helper's lifecycle-owner scope, so the share is
                            // cancelled if that lifecycle is destroyed.
                            helper
                                .lifecycleOwner
                                .lifecycleScope
                                .launch {
                                    helper.shareProfile(it)
                                }
                        }
                    }
                    is TheirProfileScreenAction.ViewImagesAction -> {
                        activity.viewModel.theirProfile
                            ?.profileImages
                            ?.let {
                                // The index is checked against profileImages. An out-of-range index
                                // opens nothing.
                                if (isIndexValid(it, action.imageIndex)) {
                                    AppHelpers.openZoomGallery(activity, it, action.imageIndex)
                                }
                            }
                    }
                    is TheirProfileScreenAction.InitFailureAction -> {
                        // The toast is shown first. The screen then closes, because the profile
                        // could not be set up.
                        Toast.makeText(
                            activity,
                            activity.getString(AppCommonR.string.something_went_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                        activity.finish()
                    }
                    is TheirProfileScreenAction.ExitAction -> {
                        val analyticsParams = AnalyticsEventBuilder()
                        // Each profile bundle is added only when that profile is loaded. The self
                        // bundle goes in first, then the other profile's.
                        activity.viewModel.selfProfile?.let {
                            analyticsParams.profileBundle(
                                AppHelpers.buildProfileBundle(
                                    context = activity,
                                    selfProfile = it
                                )
                            )
                        }
                        activity.viewModel.theirProfile?.let {
                            analyticsParams.profileBundle(
                                it.toProfileBundle(),
                            )
                        }
                        // The value of type picks which logging call records tap_back. As set
                        // here, logTap is used.
                        val type: EventType = EventType.Tap
                        if (type == EventType.ScreenView) {
                            Analytics.logScreenView(
                                eventName = "tap_back",
                                screenName = "other_profile_details_screen",
                                extrasBundle = analyticsParams.bundle,
                                label = "home_tab"
                            )
                        } else if (type == EventType.Tap) {
                            Analytics.logTap(
                                eventName = "tap_back",
                                screenName = "other_profile_details_screen",
                                extrasBundle = analyticsParams.bundle,
                                label = "home_tab"
                            )
                        } else if (type == EventType.Impression) {
                            Analytics.logEvent(
                                "tap_back",
                                "impression",
                                "other_profile_details_screen",
                                "home_tab",
                                analyticsParams.bundle
                            )
                        }
                        // The activity finishes after logging, whether or not either profile was
                        // loaded.
                        activity.finish()
                    }
                    TheirProfileScreenAction.UnlockNumberAction -> {
                        // Unlocking is handed to the view model. TheirProfileActionHandler, built
                        // around the activity, receives the result.
                        activity.viewModel.onAction(
                            action = action,
                            onActionResult = TheirProfileActionHandler(activity)
                        )
                    }
                    else -> {}
                }
            }
        )
    }
}
