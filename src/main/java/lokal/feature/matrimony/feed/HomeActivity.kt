/*
 * Runs the matrimony home screen once the user's self profile is known, taking it from the
 * launching intent or fetching it through HomeViewModel with the id stored in default shared
 * preferences. applyProfile gives that profile to every screen view model and to the
 * ProfileLauncher, shows HomeScreen, and starts collecting each view model's action flow. The
 * companion handleAction turns each action into an activity launch, an implicit intent, a bottom
 * sheet or a navigator share call. Deep link paths on the first or a later intent pick a home
 * destination, and Razorpay callbacks become PaymentResult values for the main feed's payment
 * host. activityLauncher must be assigned before applyProfile or handleAction runs, and onCreate
 * assigns it before either path.
 */
package lokal.feature.matrimony.feed

import matrimony.profile.ProfileLauncher
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.preference.PreferenceManager
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.Firebase
import com.lokal.network.models.CodeMsg
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import app.feed.actions.FeedEvent
import app.feed.actions.NavigationAction
import app.feed.actions.ProfileMenuAction
import app.feed.actions.UnlocksScreenAction
import filters.FilterDataStore
import homeaction.HomeAction
import homebase.BaseHomeActivity
import kotlinx.coroutines.launch
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.alerts.AlertViewModel
import lokal.feature.matrimony.feed.home.HomeViewModel
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.feature.matrimony.feed.navigation.HomeDestinations
import lokal.feature.matrimony.feed.profile.ProfileViewModel
import lokal.feature.matrimony.feed.unlocks.UnlocksViewModel
import lokal.feature.matrimony.payment.razorpay.PaymentResult
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.libraries.common.utils.PrefsCounter
import app.matrimony.util.MatrimonyUtils
import paymenterror.PaymentErrorCode
import app.picker.ImageSource
import app.ui.sheet.UnlockNumberBottomSheet
import core.BaseAction
import feature.home.HomeScreen
import loading.LoadingScreen

/**
 * Implements PaymentResultWithDataListener so that Razorpay reports payment outcomes to
 * onPaymentSuccess and onPaymentError on this activity.
 */
class HomeActivity : BaseHomeActivity(), PaymentResultWithDataListener {
    val mainFeedViewModel: MainFeedViewModel by viewModels()
    private val homeViewModel: HomeViewModel by viewModels()
    /**
     * Assigned in onCreate before any profile is applied; reading it earlier throws
     * UninitializedPropertyAccessException, and both applyProfile and handleAction depend on it.
     */
    lateinit var activityLauncher: ProfileLauncher
    private val unlocksViewModel: UnlocksViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    private val alertViewModel: AlertViewModel by viewModels()

    /**
     * Evaluated once, on first access in onCreate, so a later intent delivered through onNewIntent
     * does not change it. Below API 33 the untyped getter is used, and the safe cast gives null
     * when the extra is missing or of another type.
     */
    private val selfProfile by lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra<Parcelable>("matrimony_self_profile_extra") as? MatrimonySelfProfile
        else
            intent.getParcelableExtra("matrimony_self_profile_extra", MatrimonySelfProfile::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observe home screen errors
        lifecycleScope.launch {
            // Any error this flow emits shows a toast and finishes the activity, even while the
            // loading screen is still visible.
            homeViewModel.errors.collect { error -> showErrorAndFinish(error) }
        }

        // Initialize activity launcher
        activityLauncher = ProfileLauncher(this) { action -> handleAction(this@HomeActivity, action) }

        // With a profile in the intent the home UI is built at once; without one, a loading screen
        // stays up until the fetch either calls applyProfile or fails.
        selfProfile?.let { applyProfile(it) } ?: run {

            // Show loading state while the profile is fetched
            setContent { LoadingScreen() }

            // Fetch profile for the stored user id
            val preference = PreferenceManager.getDefaultSharedPreferences(this)
            val userId = preference?.getString("lokal_id", null)

            // A missing or empty id fails straight away with code -1 and does not start a network
            // fetch.
            if (!userId.isNullOrEmpty()) {
                // Both outcomes are handed back as method references, so a successful fetch
                // replaces LoadingScreen through applyProfile and a failure closes the activity.
                homeViewModel.fetchSelfProfile(
                    userId = userId,
                    handleFailure = ::showErrorAndFinish,
                    applyProfile = ::applyProfile
                )
            } else {
                showErrorAndFinish(CodeMsg(-1, msg = "User Id is null"))
            }
        }
        // Runs on both paths, so a deep link can set the home view model's action before the
        // fetched profile arrives.
        handleDeepLink()
    }

    override fun onDestroy() {
        // The filter holder outlives this activity, so it is cleared here to keep a later home
        // screen from reusing these filters.
        FilterDataStore.FilterDataHolder.filterData = null
        super.onDestroy()
    }

    fun showErrorAndFinish(error: CodeMsg) {
        // A null message is logged as an empty string; the user always sees the generic error
        // text, never error.msg.
        Firebase.crashlytics.log(error.msg ?: "")

        val errorMsg = getString(R.string.error_generic)
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show()

        finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // handleDeepLink reads the activity's intent property, so the new intent must replace the
        // old one first or the old path would be handled again.
        setIntent(intent)
        handleDeepLink()
    }

    fun applyProfile(profile: MatrimonySelfProfile) {
        // Every consumer receives the same profile instance; the profile view model gets it
        // through its state value, so its observers update.
        homeViewModel.selfProfile = profile
        mainFeedViewModel.selfProfile = profile
        unlocksViewModel.selfProfile = profile
        profileViewModel.profileState.value = profile
        alertViewModel.selfProfile = profile
        activityLauncher.selfProfile = profile

        // Replaces LoadingScreen when the profile came from a fetch.
        setContent { HomeScreen() }

        // These collectors are tied to the activity's lifecycle and are cancelled when it is
        // destroyed; each call to applyProfile starts a new set.
        val coroutineScope = lifecycleScope

        // Observe main feed data
        coroutineScope.launch {
            mainFeedViewModel.effects.collect { action -> handleAction(this@HomeActivity, action) }
        }

        // Observe unlocks data
        coroutineScope.launch {
            unlocksViewModel.events.collect { action -> handleAction(this@HomeActivity, action) }
        }

        // Observe alerts data
        coroutineScope.launch {
            alertViewModel.events.collect { action -> handleAction(this@HomeActivity, action) }
        }

        // Observe profile data
        coroutineScope.launch {
            profileViewModel.events.collect { action -> handleAction(this@HomeActivity, action) }
        }

        // -1 is the sentinel for no pending redirection; it is both the default read and the value
        // written back.
        val redirectionProfileId = PrefsCounter.getInt(this, -1, "profile_id_for_redirection")

        // Check if deep link exists, then redirect to its specific profile details
        if (redirectionProfileId != -1) {

            // Reset deep link so that it will only navigate to profile once.
            PrefsCounter.putInt(
                this,
                -1,
                "profile_id_for_redirection"
            )

            // Navigate
            val launcher = activityLauncher
            // Opened by an action string rather than a class; position -1 and the home_screen
            // source travel with the redirected profile id.
            val profileIntent = Intent().apply {
                this.action = "get.lokal.hyderabadmatrimony.MatrimonyProfileDetailsActivityV2.action.VIEW"
                putExtra("position", -1)
                putExtra("matrimony_source_extra", "home_screen")
                putExtra("profile_id_extra", redirectionProfileId)
                putExtra("matrimony_self_profile_extra", launcher.selfProfile)
            }
            launcher.profileDetailsLauncher.launch(profileIntent)
        }
    }

    fun handleDeepLink() {
        // Only these two paths react; a null data URI or any other path leaves the current
        // destination unchanged.
        when (intent.data?.path) {
            "/share/matrimony_app/matrimony_feed",
                -> navigateFromDeeplink(HomeAction.Deeplink.Feed(HomeDestinations.MainFeed), true)

            "/share/matrimony_app/matrimony_alerts",
                -> navigateFromDeeplink(HomeAction.Deeplink.Alerts(HomeDestinations.Alerts), true)
        }
    }

    /**
     * Both callers in this class pass true, so deep links go through setDeeplinkAction. A
     * refreshable action also resets its destination; for example, Feed(MainFeed) reloads the feed
     * without filters.
     */
    fun navigateFromDeeplink(action: HomeAction, fromDeeplink: Boolean) {
        if (fromDeeplink) {
            homeViewModel.setDeeplinkAction(action)
        } else {
            homeViewModel.onAction(action)
        }
        if (action.isRefreshable()) {
            handleDestination(action.destination)
        }

    }

    fun handleDestination(destinations: HomeDestinations) {
        when (destinations) {
            // Alerts, Profile and Unlocks need no reload here; only the main feed is rebuilt.
            HomeDestinations.Alerts -> {}
            HomeDestinations.MainFeed -> {
                // The loaded flag is cleared first and the shared filters are dropped, so loadFeed
                // starts from an empty default filter object rather than saved selections.
                mainFeedViewModel.feedLoaded = false

                // Before applying new filters make filters null so that previously saved filters are not applied
                FilterDataStore.FilterDataHolder.filterData = null
                mainFeedViewModel.loadFeed(MatrimonySelectedFiltersData())
            }
            HomeDestinations.Profile -> {}
            HomeDestinations.Unlocks -> {}
        }
    }

    /**
     * Callback function when the Razorpay payment has been completed successfully
     */
    override fun onPaymentSuccess(p0: String?, p1: PaymentData?) {
        // A null payment id is passed on as an empty string; if no result handler is registered,
        // the outcome is dropped.
        mainFeedViewModel.paymentHost.onResult?.invoke(PaymentResult.RazorpaySuccess(p0 ?: "", p1))
    }

    /**
     * Callback function when the Razorpay payment has been failed
     */
    override fun onPaymentError(p0: Int, p1: String?, p2: PaymentData?) {
        val razorpay = mainFeedViewModel.paymentHost
        // The when has no else branch, so a new PaymentErrorCode value has to be mapped here
        // before this compiles.
        val errorMessage = when (PaymentErrorCode.fromCode(p0)) {
            PaymentErrorCode.CANCELLED -> "cancelled"
            PaymentErrorCode.FAILED -> "failed"
            PaymentErrorCode.NETWORK_ERROR -> "network error"
            PaymentErrorCode.INVALID_OPTIONS -> "invalid options"
            PaymentErrorCode.TLS_ERROR -> "tls error"
            PaymentErrorCode.UNKNOWN -> "unknown error"
        }
        // Only failed and network errors are reported as failures, the rest as cancellations
        val result = when (PaymentErrorCode.fromCode(p0)) {
            PaymentErrorCode.FAILED, PaymentErrorCode.NETWORK_ERROR -> PaymentResult.Failure(Exception(errorMessage))
            else -> PaymentResult.Cancelled(errorMessage)
        }
        // Like success, an error is dropped when no result handler is registered.
        razorpay.onResult?.invoke(result)
    }

    companion object {

        @JvmStatic
        fun handleAction(activity: HomeActivity, action: BaseAction) {
            val launcher = activity.activityLauncher
            val context = launcher.activity
            val navigator = launcher.navigator

            when (action) {
                is FeedEvent -> when (action) {
                    is FeedEvent.ProfileEvent -> when (action) {
                        is FeedEvent.ProfileEvent.ProfileDetailsEvent -> {
                            launcher.launchProfileDetails(action.profile, action.eventSource)
                        }

                        is FeedEvent.ProfileEvent.CallProfile -> {
                            launcher.navigator.shareProfileToApp(action.profile)
                        }

                        is FeedEvent.ProfileEvent.ChatProfile -> {
                            launcher.navigator.shareProfileToSystem(action.profile)
                        }

                        is FeedEvent.ProfileEvent.FilterAction -> {
                            // The filters screen is started through filtersLauncher rather than
                            // startActivity, so its result returns to the launcher.
                            val selfProfile = launcher.selfProfile
                            val intent = Intent().apply {
                                this.action = "get.lokal.hyderabadmatrimony.MatrimonyFiltersActivity.action.VIEW"
                                putExtra("matrimony_self_profile_extra", selfProfile)
                            }

                            launcher.filtersLauncher.launch(intent)
                        }

                        is FeedEvent.ProfileEvent.UnlockProfile -> {}

                        is FeedEvent.ProfileEvent.PackageListEvent -> {
                            launcher.launchWithSelfProfile(action.eventSource)
                        }
                    }

                    is FeedEvent.FemaleEvent -> when (action) {
                        is FeedEvent.FemaleEvent.SeePlans -> {}

                        is FeedEvent.FemaleEvent.FemaleAddPhoto -> {
                            MatrimonyUtils.openBlockedFemalePhotoUpload(
                                context,
                                when (action.photoAction) {
                                    ImageSource.Camera -> 2
                                    ImageSource.Gallery -> 1
                                },
                                launcher.selfProfile
                            )
                        }

                        is FeedEvent.FemaleEvent.FemaleUnlock -> {
                            // The fragment manager of the launcher's activity hosts the sheet,
                            // with both profiles passed as arguments.
                            val fragmentManager = context.supportFragmentManager

                            val args = Bundle().apply {
                                putParcelable("matrimony_self_profile_extra", launcher.selfProfile)
                                putParcelable("matrimony_profile_extra", action.profile)
                            }
                            val tag = UnlockNumberBottomSheet.TAG

                            // Ensure that fragment is not already added.
                            if (fragmentManager.findFragmentByTag(tag) == null) {
                                UnlockNumberBottomSheet().apply {
                                    arguments = args
                                    show(fragmentManager, tag)
                                }
                            }
                        }

                        is FeedEvent.FemaleEvent.UnlockExhausted -> {
                            launcher.launchWithSelfProfile(action.eventSource)
                        }
                    }
                }

                is NavigationAction -> when (action) {
                    is NavigationAction.ProfileDetailAction.OpenProfileDetail -> {
                        launcher.launchProfileDetails(action.profile, action.eventSource)
                    }
                    is NavigationAction.AlertsNavigation.AlertsScreenAction -> {
                        launcher.launchWithSelfProfile(action.eventSource)
                    }
                    else -> {}
                }

                is ProfileMenuAction -> when (action) {
                    is ProfileMenuAction.YourProfileAction -> {
                        val intent = Intent().apply {
                            this.action = "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.VIEW"
                            putExtra("matrimony_profile_extra", launcher.selfProfile)
                        }

                        // The preview screen is opened by implicit action with the user's own
                        // profile, as are the delete, membership and verification entries below.
                        context.startActivity(intent)
                    }
                    is ProfileMenuAction.HelpAction -> {
                        val intent = Intent(context, HelpAndSupportActivity::class.java).apply {
                            putExtra("matrimony_source_extra", action.eventSource)
                        }

                        context.startActivity(intent)
                    }

                    is ProfileMenuAction.DeleteAction -> {
                        val intent = Intent().apply {
                            this.action = "get.lokal.hyderabadmatrimony.MatrimonyProfilePreviewActivity.action.DELETE"
                            putExtra("matrimony_profile_extra", launcher.selfProfile)
                        }

                        context.startActivity(intent)
                    }

                    is ProfileMenuAction.MembershipAction -> {
                        val intent = Intent().apply {
                            this.action = "get.lokal.hyderabadmatrimony.MembershipDetailsActivity.action.VIEW"
                            // The membership screen gets the profile id both separately and inside
                            // the full profile.
                            putExtra("self_profile_id", launcher.selfProfile.id)
                            putExtra("matrimony_self_profile_extra", launcher.selfProfile)
                        }

                        context.startActivity(intent)
                    }

                    is ProfileMenuAction.ShareAction -> {
                        val selfProfile = launcher.selfProfile
                        // Runs in the navigator's lifecycle owner scope, so the share is cancelled
                        // if that owner is destroyed before it finishes.
                        navigator.lifecycleOwner.lifecycleScope.launch {
                            navigator.shareSelfProfile(selfProfile)
                        }
                    }
                    is ProfileMenuAction.UploadPhotoAction -> {
                        MatrimonyUtils.openPhotoSelection(context, launcher.selfProfile.id, false, false)
                    }

                    is ProfileMenuAction.VerifyProfileAction ->  {
                        val intent = Intent().apply {
                            this.action = "get.lokal.hyderabadmatrimony.MatrimonyProfileVerificationActivity.action.VIEW"
                            putExtra("matrimony_profile_extra", launcher.selfProfile)
                            putExtra("finish_on_success", "")
                        }

                        context.startActivity(intent)
                    }
                }
                is UnlocksScreenAction -> when (action) {
                    is UnlocksScreenAction.CallUnlock -> navigator.shareProfileToApp(action.profile)
                    is UnlocksScreenAction.ChatUnlock -> navigator.shareProfileToSystem(action.profile)
                    is UnlocksScreenAction.ProfileDetailsUnlock -> launcher.launchProfileDetails(action.profile, action.eventSource)
                    is UnlocksScreenAction.SeePlansUnlock -> launcher.launchWithSelfProfile(action.eventSource)
                }
            }
        }
    }
}
