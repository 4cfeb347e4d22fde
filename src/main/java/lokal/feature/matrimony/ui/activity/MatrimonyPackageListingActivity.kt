/*
 * Lists matrimony packages and runs their purchase through Razorpay checkout, with a Google
 * billing branch when the gateway lookup yields GOOGLE. onCreate binds the layout, picks a screen
 * variant from preferences and routes on the intent action: the plan-listing action loads packages
 * at once, while link and push actions first check sign-in and the profile. A buy tap goes through
 * buyPackage, order creation and openCheckout. The Razorpay callbacks feed handlePaymentState,
 * which drives the status dialog, failure screen, cancel nudge or success sheet, and verifyPayment
 * confirms with the server. resultState and razorpayOrder decide whether the next buy reuses the
 * order.
 */
package lokal.feature.matrimony.ui.activity

import actions.ViewAllEndAction
import app.matrimony.packages.PackageAdapter
import app.home.events.AnalyticsEventBuilder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import core.AppContextHolder as AppContext
import billing.BillingProductsObserver
import billing.BillingClientWrapper
import result.LoadResultCallback
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import dagger.hilt.android.EntryPointAccessors
import app.ui.binding.ActionItemBinding
import app.ui.binding.ActionLayoutBinding
import app.ui.binding.ExpandableCardBinding
import app.ui.binding.MatrimonyPackageListingBinding
import app.ui.binding.PlayerScreenBinding
import decoration.SpacingItemDecoration
import deeplink.UriParamsHelper
import profile.dialog.PaymentStatusDialog
import dismissactions.SuccessSheetDismissAction
import inappupdate.ErrorTextBinder
import handlers.ScreenEventHandler
import app.shared.ui.AppHelpers
import kotlinx.coroutines.launch
import events.Event
import lokal.external.payment.google.viewmodel.GoogleBillingViewModel
import payment.google2.loadProductsInfo
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.NotificationUtils
import lokal.libraries.common.utils.PrefsCounter as PrefUtils
import lokal.libraries.common.utils.ViewStubUtils
import app.matrimony.util.MatrimonyUtils
import network.NetworkUtils
import notification.NotificationIntents
import app.payment.PaymentNudgeState
import app.payment.PaymentNudgeVideoState
import app.payment.PaymentSuccessState
import payments.nudge.PaymentNudgeSheet
import payments.nudge.PaymentNudgeVideoSheet
import payments.nudge.PaymentSuccessSheet
import app.observers.UiEventObserver
import observers.SelectedPackageObserver
import org.json.JSONObject
import matrimony.ui.callbacks.ButtonInflateListener
import matrimony.ui.callbacks.ActivityInflateListener
import packagelisting.LottieFailureListener
import matrimony.ui.callbacks.LottieStartAnimationListener
import packagelisting.PackageBaseActivity
import matrimony.ui.callbacks.PackageScreenObserver
import matrimony.ui.observers.PackageStatusObserver
import matrimony.ui.callbacks.PackageListingObserver
import matrimony.ui.callbacks.PackagePaymentResultHandler
import matrimony.ui.callbacks.PackagePaymentDismissHandler
import matrimony.ui.callbacks.PlayerEventListener
import matrimony.ui.callbacks.ScrollToPositionRunnable
import matrimony.ui.callbacks.PackageListingInflateListener
import matrimony.ui.callbacks.PlayerLayoutInflateListener
import app.payment2.PaymentGateway
import model.Gender
import status.ProfileStatus
import app.matrimony.support.MatrimonyProfileUtils
import app.matrimony.network.PaymentRepository
import app.matrimony.network.SelfProfileRepository
import results.PaymentFailedResultCallback
import toast.ToastUtils
import app.analytics3.Analytics
import java.util.Arrays
import java.util.Locale
import java.util.Objects

/**
 * Activity that is also the Razorpay result listener, so checkout.open(this, ...) in openCheckout
 * delivers its outcome to onPaymentSuccess or onPaymentError on this same instance, and the click
 * listener for every button in the inflated sub-layouts, which onClick tells apart by view id.
 */
class MatrimonyPackageListingActivity : PackageBaseActivity(),
    View.OnClickListener,
    PaymentResultWithDataListener {

    /**
     * Built by hand in onCreate from the inflated root and its four stubs plus the progress bar;
     * it is lateinit, so nothing may read it before onCreate has assigned it.
     */
    lateinit var listingBinding: ActionLayoutBinding
    /**
     * Binding for the error layout behind the action stub; it stays null until that stub is
     * inflated, which is why every use of it is null-checked.
     */
    var noConnectionBinding: ActionItemBinding? = null
    var campaignBinding: ExpandableCardBinding? = null
    var ctaBinding: MatrimonyPackageListingBinding? = null
    var videoBinding: PlayerScreenBinding? = null
    var playerListener: PlayerEventListener? = null

    lateinit var packageViewModel: MatrimonyPackageViewModel
    lateinit var billingViewModel: GoogleBillingViewModel
    var eventBus: BillingClientWrapper? = null

    /**
     * Set in onCreate to DARK or VIDEO; loadPackages dereferences it with !!, so it must be
     * assigned before any package load starts.
     */
    var screenVariant: PaymentScreenVariant? = null

    /**
     * Registered while the activity is being constructed, because activity result launchers must
     * be registered before the activity reaches the started state; handlePaymentState launches the
     * payment-failed screen through it.
     */
    val paymentLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            PaymentFailedResultCallback(this, 14),
        )
    var paymentStatusDialog: PaymentStatusDialog? = null
    var selfProfile: MatrimonySelfProfile? = null
    /**
     * Points at this activity once onCreate has run; isActivityAlive and onPaymentSuccess test it
     * and its destroyed flag before touching UI from asynchronous callbacks.
     */
    var currentActivity: MatrimonyPackageListingActivity? = null
    var analyticsSource = ""
    /**
     * Defaults to this screen's own name and is replaced only when the launching intent carries a
     * previous_screen extra; it is passed on to analytics, the failure intent and the nudge and
     * success states.
     */
    @JvmField var previousScreen: String? = "payment_package_detail_screen"
    var isPaymentInProgress: Boolean = false
    /**
     * Outcome of the last payment attempt: 0 before any attempt, 1 when the next buy must create a
     * fresh order, 2 when retryOrCreateOrder may reopen checkout with the stored razorpayOrder.
     */
    var resultState = 0
    /**
     * Read from the intent in onCreate; when true, handleBackPress lets the normal back navigation
     * run instead of redirecting home.
     */
    var isNotificationHubOpen = false
    var shouldRedirectToHome = true
    var selectedPlanId: Int = -1

    @JvmField var videoPlayer: Player? = null
    /**
     * Set in onPause only when the player was actually playing, so onResume restarts playback only
     * in that case and then clears the flag.
     */
    var wasPlayingBeforePause: Boolean = false
    var selfProfileRepository: SelfProfileRepository? = null
    /**
     * Keeps showPaymentSuccess from adding a second success sheet, since both onPaymentSuccess and
     * the verification callback ask for one.
     */
    var isBottomSheetShown: Boolean = false

    /**
     * The order most recently opened in checkout; buyPackage compares its packge_id note with the
     * selected package to decide whether the order can be reused.
     */
    var razorpayOrder: RazorpayOrder? = null
    var paymentRepository: PaymentRepository? = null

    /**
     * Fixed screen name reported to the base activity; it matches the screen string used in the
     * analytics events below.
     */
    override fun getScreenName(): String {
        return "payment_package_detail_screen"
    }

    /**
     * Validates the package, asks the payment repository for a new order and, on success, logs the
     * order creation and hands the order to openCheckout. A package with no id, no decimal amount
     * or an amount of zero or less gets the error toast instead.
     */
    fun createRazorpayOrder(matrimonyPackage: MatrimonyPackage?) {
        if (matrimonyPackage != null && matrimonyPackage.id != null &&
            matrimonyPackage.amountInDecimal != null && !(matrimonyPackage.amountInDecimal!! <= 0.0)
        ) {
            window.decorView
            // With no network the method returns quietly, without the toast and without moving the
            // payment state.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                return
            }
            // Shows the progress status dialog while the order request is in flight.
            handlePaymentState(10001)
            // The decimal amount is sent in hundredths, for example 499.0 becomes 49900.0; offer
            // ids and the view model's package metadata travel with the request.
            paymentRepository!!.createOrder(
                matrimonyPackage.id!!,
                matrimonyPackage.amountInDecimal!! * 100.0,
                object : LoadResultCallback<Any?> {
                    // A failed or errored order request is reported as an order_create failure and
                    // moves to state 10003, which hides the dialog and opens the payment-failed
                    // screen.
                    override fun onFailure(message: String?) {
                        val activity = this@MatrimonyPackageListingActivity
                        trackPaymentEvent(activity, "order_create", "failure")
                        activity.handlePaymentState(10003)
                    }

                    override fun onError(message: String?) {
                        val activity = this@MatrimonyPackageListingActivity
                        trackPaymentEvent(activity, "order_create", "failure")
                        activity.handlePaymentState(10003)
                    }

                    // The result is cast to a nullable order; a null order still reaches
                    // openCheckout, which then shows the error toast and sets resultState to 1.
                    override fun onSuccess(result: Any?) {
                        val order = result as RazorpayOrder?
                        Objects.toString(order)
                        val eventType: EventType = EventType.Tap
                        val builder = AnalyticsEventBuilder()
                        builder.setPackageType(matrimonyPackage.packageType)
                        builder.setAmount(matrimonyPackage.amount)
                        builder.setPackageId(matrimonyPackage.id.toString())
                        val activity = this@MatrimonyPackageListingActivity
                        builder.setSource(activity.analyticsSource)
                        builder.setOriginScreen(activity.previousScreen)
                        builder.setIsVideo(activity.packageViewModel.isVideo)
                        builder.setUniqueId(activity.packageViewModel.uniquePaymentUUID)
                        // The player position is read in milliseconds and truncated to Int, so the
                        // watched duration is sent only while a player exists.
                        val player = activity.videoPlayer
                        val watchedDuration: Int? = if (player != null) {
                            player.currentPosition.toInt()
                        } else {
                            null
                        }
                        val bundle = builder.bundle
                        if (watchedDuration != null) {
                            bundle.putInt("video_duration_watched", watchedDuration)
                        }
                        val totalVideoDuration = activity.packageViewModel.totalVideoDuration
                        if (totalVideoDuration != null) {
                            bundle.putLong("total_video_duration", totalVideoDuration)
                        }
                        if (eventType == EventType.ScreenView) {
                            Analytics.logScreenView("order_create", "payment_package_detail_screen", bundle, "payments")
                        } else if (eventType == EventType.Tap) {
                            Analytics.logTap("order_create", "payment_package_detail_screen", bundle, "payments")
                        } else if (eventType == EventType.Impression) {
                            Analytics.logEvent(
                                "order_create",
                                "impression",
                                "payment_package_detail_screen",
                                "payments",
                                bundle,
                            )
                        }
                        // State 10002 matches no branch of handlePaymentState, so it changes
                        // nothing on screen; openCheckout then replaces the dialog with the
                        // in-progress one.
                        activity.handlePaymentState(10002)
                        activity.openCheckout(order)
                    }
                },
                matrimonyPackage.offerIds,
                packageViewModel.packagesMetaData,
            )
            return
        }
        // Reached only when the package check above fails.
        ToastUtils.show(this, getString(2132018703))
    }

    /**
     * Entry point for link and push launches: sends signed-out users to the home redirect, shows
     * the error layout when offline, and otherwise loads the self profile before tracking the
     * screen view and loading packages.
     */
    fun loadProfileAndCheckAuth() {
        // The is_auth preference defaults to false, so a missing flag counts as signed out and the
        // activity closes after redirecting.
        if (!PrefUtils.getBoolean(this, "is_auth", false)) {
            MatrimonyUtils.openHomeRedirect(this)
            finish()
            return
        }
        window.decorView
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // A ViewStub keeps a parent only until it is inflated, so this check inflates the
            // error layout at most once and later calls reuse the inflated view.
            if (listingBinding.actionButton.parent != null) {
                (listingBinding.actionButton as ViewStub).inflate()
            }
            val binding = noConnectionBinding
            if (binding != null) {
                binding.rootLayout.visibility = View.VISIBLE
                ErrorTextBinder.showError(noConnectionBinding!!.titleText, ErrorTextBinder.ErrorKind.NO_CONNECTION)
            }
            return
        }
        // With the network back, the error layout is hidden and the progress icon shown before the
        // profile request starts.
        val binding = noConnectionBinding
        if (binding != null) {
            binding.rootLayout.visibility = View.GONE
        }
        listingBinding.iconView.visibility = View.VISIBLE
        // The callbacks below differ only in the error kind shown: SLOW_CONNECTION on failure and
        // ERROR on error, both after inflating the error stub if it is still a stub.
        selfProfileRepository!!.loadSelfProfiles(object : LoadResultCallback<Any?> {
            override fun onFailure(message: String?) {
                val activity = this@MatrimonyPackageListingActivity
                if (activity.listingBinding.actionButton.parent != null) {
                    (activity.listingBinding.actionButton as ViewStub).inflate()
                }
                val errorBinding = activity.noConnectionBinding
                if (errorBinding != null) {
                    errorBinding.root.visibility = View.VISIBLE
                    ErrorTextBinder.showError(activity.noConnectionBinding!!.titleText, ErrorTextBinder.ErrorKind.SLOW_CONNECTION)
                }
            }

            override fun onError(message: String?) {
                val activity = this@MatrimonyPackageListingActivity
                if (activity.listingBinding.actionButton.parent != null) {
                    (activity.listingBinding.actionButton as ViewStub).inflate()
                }
                val errorBinding = activity.noConnectionBinding
                if (errorBinding != null) {
                    errorBinding.root.visibility = View.VISIBLE
                    ErrorTextBinder.showError(activity.noConnectionBinding!!.titleText, ErrorTextBinder.ErrorKind.ERROR)
                }
            }

            // The result is treated as a list and converted into one self profile, which is stored
            // before branching so loadPackages can read its gender and id.
            override fun onSuccess(result: Any?) {
                val profile = MatrimonyProfileUtils.toSelfProfile(result as List<*>?)
                val activity = this@MatrimonyPackageListingActivity
                activity.selfProfile = profile
                // A user without a profile cannot buy here and is sent to the home redirect
                // instead of seeing packages.
                if (profile.profileStatus == ProfileStatus.PROFILE_NOT_EXIST) {
                    MatrimonyUtils.openHomeRedirect(activity)
                    activity.finish()
                } else {
                    activity.trackPaymentScreenViewed()
                    activity.loadPackages()
                }
            }
        })
    }

    // 10001/10004: in progress, 10002: order created, 10003: failed,
    // 10005: success, 10006: payment error, 10007: cancelled by the user
    fun handlePaymentState(paymentState: Int) {
        // Maps a payment state code onto UI. Both failure states hide the dialog, record
        // resultState and, when a package is selected, open the payment-failed screen with the
        // package, source, payment UUID and previous screen. The cancel state shows a nudge, and
        // success shows the success sheet.
        val selectedPackage = packageViewModel.selectedPackage
        val launcher = paymentLauncher
        when (paymentState) {
            // Both in-progress codes replace any visible status dialog with a new one at status 0.
            10001, 10004 -> updatePaymentStatusDialog(0, true)

            10003 -> {
                updatePaymentStatusDialog(-1, false)
                // A failed order creation leaves no order worth reopening, so the next buy creates
                // a new one.
                resultState = 1
                if (selectedPackage != null) {
                    val source = analyticsSource
                    val uniquePaymentUUID = packageViewModel.uniquePaymentUUID
                    val screen = previousScreen
                    val failedIntent = Intent("get.lokal.hyderabadmatrimony.PaymentFailedActivity.action.VIEW")
                    failedIntent.putExtra("matrimony_package_extra", selectedPackage)
                    failedIntent.putExtra("matrimony_source_extra", source)
                    if (uniquePaymentUUID != null) {
                        failedIntent.putExtra("payment_uuid", uniquePaymentUUID)
                    }
                    if (screen != null) {
                        failedIntent.putExtra("previous_screen", screen)
                    }
                    launcher.launch(failedIntent)
                }
            }

            // The success sheet is shown only while the activity is still alive, because this can
            // run from a payment callback after destruction.
            10005 -> {
                updatePaymentStatusDialog(-1, false)
                if (isActivityAlive()) {
                    showPaymentSuccess()
                }
            }

            10006 -> {
                updatePaymentStatusDialog(-1, false)
                // A payment error keeps the existing order reusable; onPaymentError may then
                // overwrite this with 1 for error codes other than 0 and 2.
                resultState = 2
                if (selectedPackage != null) {
                    val source = analyticsSource
                    val uniquePaymentUUID = packageViewModel.uniquePaymentUUID
                    val screen = previousScreen
                    val failedIntent = Intent("get.lokal.hyderabadmatrimony.PaymentFailedActivity.action.VIEW")
                    failedIntent.putExtra("matrimony_package_extra", selectedPackage)
                    failedIntent.putExtra("matrimony_source_extra", source)
                    if (uniquePaymentUUID != null) {
                        failedIntent.putExtra("payment_uuid", uniquePaymentUUID)
                    }
                    if (screen != null) {
                        failedIntent.putExtra("previous_screen", screen)
                    }
                    launcher.launch(failedIntent)
                }
            }

            // Cancellation shows the plain nudge when the show_payment_cancel_video_variant
            // preference is false. Otherwise it shows the video nudge when the campaign has a
            // cancel video URL that is not blank, and falls back to the plain nudge when there is
            // no such URL.
            10007 -> {
                updatePaymentStatusDialog(-1, false)
                val cancelledPackage = packageViewModel.selectedPackage
                val application = AppContext.application
                // With no application context, the preference check is skipped and the video path
                // is tried.
                if (application != null) {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(application)
                    if (preferences == null ||
                        !preferences.getBoolean("show_payment_cancel_video_variant", true)
                    ) {
                        showPaymentNudge(cancelledPackage)
                        return
                    }
                }
                // The campaign LiveData value is cast to PackageCampaign on each read; the URL
                // must be non-null to go on.
                if (packageViewModel.groupPackageCampaign.value != null &&
                    (packageViewModel.groupPackageCampaign.value as PackageCampaign).paymentCancelVideoUrl != null
                ) {
                    val campaignVideoUrl = (packageViewModel.groupPackageCampaign.value as PackageCampaign).paymentCancelVideoUrl!!
                    val length = campaignVideoUrl.length
                    var index = 0
                    // Walks the URL by code point and stops at the first non-whitespace one, so an
                    // empty or all-whitespace URL falls through to the plain nudge below.
                    while (index < length) {
                        val codePoint = campaignVideoUrl.codePointAt(index)
                        if (!Character.isWhitespace(codePoint)) {
                            val videoUrl = (packageViewModel.groupPackageCampaign.value as PackageCampaign).paymentCancelVideoUrl!!
                            // The video nudge needs the display amount, unlock count and validity;
                            // the value fields behind them are dereferenced with !!, so a present
                            // wrapper with a null value throws here.
                            if (cancelledPackage != null && cancelledPackage.displayPackageAmount != null &&
                                cancelledPackage.packageDetails != null &&
                                cancelledPackage.packageDetails!!.noOfUnlocks != null &&
                                cancelledPackage.packageDetails!!.planValidity != null
                            ) {
                                // A missing icon colour defaults to white; parseColor throws
                                // IllegalArgumentException for a string it cannot parse.
                                val iconColor: String = if (cancelledPackage.iconColor != null) {
                                    cancelledPackage.iconColor!!
                                } else {
                                    "#FFFFFF"
                                }
                                val displayPackageAmount = cancelledPackage.displayPackageAmount!!
                                val unlocks = cancelledPackage.packageDetails!!.noOfUnlocks!!.value!!
                                val validity = cancelledPackage.packageDetails!!.planValidity!!.value!!
                                val uniquePaymentUUID = packageViewModel.uniquePaymentUUID
                                val source = analyticsSource
                                val screen = previousScreen
                                val nudgeState = PaymentNudgeVideoState(
                                    videoUrl,
                                    displayPackageAmount,
                                    unlocks,
                                    validity,
                                    androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(iconColor)),
                                    cancelledPackage,
                                    uniquePaymentUUID,
                                    source,
                                    screen,
                                )
                                // The sheet is hosted in a ComposeView added on top of the
                                // window's content root, full width and wrapped in height.
                                val composeView = ComposeView(this)
                                composeView.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                )
                                (findViewById<View>(android.R.id.content) as ViewGroup).addView(composeView)
                                // The dismiss handler receives the ComposeView so the sheet's host
                                // view can be dealt with when the user closes the video nudge.
                                val onDismiss = PackagePaymentDismissHandler(this, composeView, cancelledPackage)
                                composeView.setContent {
                                    PaymentNudgeVideoSheet(nudgeState, onDismiss)
                                }
                            }
                            // Returns once a usable URL is found even if the package lacked the
                            // needed fields, so in that case no nudge is shown at all.
                            return
                        }
                        index += Character.charCount(codePoint)
                    }
                }
                // Reached when the campaign has no usable cancel video URL.
                showPaymentNudge(cancelledPackage)
            }

            else -> {}
        }
    }

    /**
     * Shows or hides the tagged payment status dialog. Showing always replaces a visible instance
     * with a fresh one for the given status, and hiding dismisses the visible one, so callers pass
     * -1 with false only as a placeholder status.
     */
    fun updatePaymentStatusDialog(status: Int, show: Boolean) {
        // The dialog is built from the selected package, so without one neither showing nor hiding
        // happens.
        if (packageViewModel.selectedPackage == null) {
            return
        }
        val fragmentManager = supportFragmentManager
        // The fixed tag lets the visible dialog be found again across calls without holding only
        // the field reference.
        val fragment = fragmentManager.findFragmentByTag("debug_lokal : MatrimonyPaymentStatusDialog")
        // Both paths commit and dismiss allowing state loss, so they do not throw when a payment
        // callback arrives after the activity state has been saved.
        if (show) {
            if (fragment != null && fragment.isVisible && fragment is PaymentStatusDialog) {
                fragment.dismissAllowingStateLoss()
            }
            val source = analyticsSource
            val dialog = PaymentStatusDialog.newInstance(packageViewModel.selectedPackage!!, source, status)
            paymentStatusDialog = dialog
            fragmentManager.beginTransaction()
                .add(dialog, "debug_lokal : MatrimonyPaymentStatusDialog")
                .commitAllowingStateLoss()
        } else if (fragment != null && fragment.isVisible && fragment is PaymentStatusDialog) {
            // The field is pointed at the dismissed fragment, which handleBackPress later checks
            // for isShowing and isRemoving.
            fragment.dismissAllowingStateLoss()
            paymentStatusDialog = fragment
        }
    }

    /**
     * True only after onCreate has set currentActivity and before the activity is destroyed;
     * asynchronous callbacks use it before touching UI.
     */
    fun isActivityAlive(): Boolean {
        val activity: Activity? = currentActivity
        return activity != null && !activity.isDestroyed
    }

    /**
     * True for the link action and both push payment actions; these launches redirect home on back
     * and reload the profile from the retry button.
     */
    fun isPaymentIntent(): Boolean {
        val action = intent.action
        return "android.intent.action.VIEW" == action ||
            "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT" == action ||
            "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == action
    }

    /**
     * Logs viewed_payments_screen with profile fields when a profile is loaded, plus the source
     * and the per-session payment UUID.
     */
    fun trackPaymentScreenViewed() {
        val builder = AnalyticsEventBuilder()
        val profile = selfProfile
        builder.addBundle(if (profile != null) AppHelpers.buildProfileBundle(this, profile) else null)
        builder.setSource(analyticsSource)
        builder.setScreenName("payment_package_detail_screen")
        builder.setCategory("matrimony")
        builder.setUniqueId(packageViewModel.uniquePaymentUUID)
        tracker().logScreenEvent("viewed_payments_screen", "payments", builder.bundle)
    }

    /**
     * After a cancellation or a payment error with codes 0 or 2, resultState is 2 and checkout
     * reopens the stored order; in every other state a new order is created.
     */
    fun retryOrCreateOrder(matrimonyPackage: MatrimonyPackage?) {
        if (resultState == 2) {
            openCheckout(razorpayOrder)
            return
        }
        createRazorpayOrder(matrimonyPackage)
    }

    /**
     * Buys either the package selected in the list or, when useCampaignPackage is true, the
     * campaign's focused package; nothing happens if that package is null. It logs the tap and
     * video watch time, then branches on the gateway.
     */
    fun buyPackage(useCampaignPackage: Boolean) {
        var selectedPackage = packageViewModel.selectedPackage
        // The campaign package replaces the list selection even if the campaign lookup returns
        // null, in which case the method returns.
        if (useCampaignPackage) {
            selectedPackage = packageViewModel.getCampaignFocusedPackaged()
        }
        if (selectedPackage == null) {
            return
        }
        val builder = AnalyticsEventBuilder()
        val profile = selfProfile
        builder.addBundle(if (profile != null) AppHelpers.buildProfileBundle(this, profile) else null)
        builder.setItemId(selectedPackage.id.toString())
        builder.setSource(analyticsSource)
        builder.setPackageId(selectedPackage.id.toString())
        builder.setAmount(selectedPackage.amount)
        builder.setPackageType(selectedPackage.packageType)
        builder.setCategory("matrimony")
        builder.setScreenName("payment_package_detail_screen")
        builder.setUniqueId(packageViewModel.uniquePaymentUUID)
        builder.setIsVideo(packageViewModel.isVideo)
        tracker().logTap("tap_buy_package", "payments", builder.bundle)
        // Called before checkout opens so the watch time is recorded up to the moment of purchase.
        trackVideoWatchDuration()
        var gateway: PaymentGateway? = null
        // Picks the PaymentGateway constant whose string form, lowercased, equals razorpay, and
        // falls back to RAZORPAY when none does; loadPackages and onCreate repeat the same lookup.
        for (candidate in PaymentGateway.values()) {
            val lowerCase1: String = candidate.toString().lowercase(Locale.ROOT)
            val lowerCase2: String = "razorpay".lowercase(Locale.ROOT)
            if (lowerCase1 == lowerCase2) {
                gateway = candidate
                break
            }
        }
        if (gateway == null) {
            gateway = PaymentGateway.RAZORPAY
        }
        // GOOGLE goes to Play billing with the package's product id, RAZORPAY to an order, and any
        // other constant to the unsupported-gateway handler.
        if (gateway == PaymentGateway.GOOGLE) {
            billingViewModel.launchBillingFlow(selectedPackage.googleBillingProductId)
        } else if (gateway == PaymentGateway.RAZORPAY) {
            // The order's packge_id note is compared as a string with the package id; for example
            // an order noted 12 and package id 12 match, so the order is a reuse candidate.
            val order = razorpayOrder
            if (order != null && order.notes != null && razorpayOrder!!.notes!!["packge_id"] != null &&
                (razorpayOrder!!.notes!!["packge_id"] as String) == selectedPackage.id.toString()
            ) {
                // A matching order reopens only when resultState is 2, otherwise a new order is
                // still created.
                retryOrCreateOrder(selectedPackage)
            } else {
                createRazorpayOrder(selectedPackage)
            }
        } else {
            MatrimonyProfileUtils.onUnsupportedGateway(this, tracker())
        }
    }

    /**
     * Logs how far the payment video has played, in milliseconds, with the total duration when
     * known.
     */
    fun trackVideoWatchDuration() {
        val binding = videoBinding
        // While the overlay is visible the video has not been started through playVideo, which
        // hides it, so nothing is logged.
        if (binding != null && binding.overlay.visibility == View.VISIBLE) {
            return
        }
        // Only the VIDEO screen variant has a video to report on.
        if (screenVariant != PaymentScreenVariant.VIDEO) {
            return
        }
        val eventTracker = tracker()
        val builder = AnalyticsEventBuilder()
        builder.setSource(analyticsSource)
        builder.setScreenName("payment_package_detail_screen")
        val player = videoPlayer
        val watchedDuration: Int? = if (player != null) {
            player.currentPosition.toInt()
        } else {
            null
        }
        val bundle = builder.bundle
        if (watchedDuration != null) {
            bundle.putInt("video_duration_watched", watchedDuration)
        }
        val totalVideoDuration = packageViewModel.totalVideoDuration
        if (totalVideoDuration != null) {
            bundle.putLong("total_video_duration", totalVideoDuration)
        }
        builder.setUniqueId(packageViewModel.uniquePaymentUUID)
        eventTracker.logEvent("payment_video_watch_duration", "payments", bundle)
    }

    /**
     * Plays a remote Lottie animation in a loop and wires listeners that coordinate it with the
     * fallback image; any exception thrown while setting it up is sent to Crashlytics and the view
     * is left as is.
     */
    fun loadLottieAnimation(
        animationUrl: String?,
        lottieView: LottieAnimationView,
        fallbackUrl: String?,
        fallbackImage: AppCompatImageView,
    ) {
        try {
            // Repeat mode 1 restarts each cycle from the start, and a count of -1 repeats without
            // end.
            lottieView.setRepeatMode(1)
            lottieView.setRepeatCount(-1)
            lottieView.setAnimationFromUrl(animationUrl)
            lottieView.playAnimation()
            // The failure listener is given the fallback URL and image so a load failure can be
            // handled by the listener instead of crashing.
            lottieView.setFailureListener(LottieFailureListener(this, lottieView, fallbackUrl, fallbackImage))
            val startListener = LottieStartAnimationListener(lottieView, fallbackImage)
            lottieView.addAnimatorListener(startListener)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Fills a horizontal RecyclerView with packages and scrolls the first package marked
     * isShouldFocus into the middle; listType is passed through to the adapter.
     */
    fun setupPackageList(packages: List<MatrimonyPackage>, recyclerView: RecyclerView, listType: Int) {
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        ViewStubUtils.addItemDecoration(
            recyclerView,
            SpacingItemDecoration(0, resources.getDimensionPixelSize(2131165537)),
        )
        // The adapter receives the view model, so selection inside the list goes through the
        // shared package view model.
        recyclerView.adapter = PackageAdapter(packages, packageViewModel, listType)
        var index = 0
        // Scans for the first package to focus; the break below stops after it, so later flagged
        // packages are ignored.
        while (index < packages.size) {
            if (!packages[index].isShouldFocus) {
                index++
                continue
            }
            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LinearLayoutManager) {
                // The item view exists only if it is already laid out; right after the adapter is
                // set it usually is not.
                val itemView = layoutManager.findViewByPosition(index)
                if (itemView != null) {
                    // Center the focused package in the list
                    val halfWidth = recyclerView.width / 2
                    val left = itemView.left
                    // Scrolls by the item's centre minus the list's centre: with a list 1000 wide
                    // and an item at left 1200 and width 300, it scrolls 1200 + 150 - 500 = 850
                    // pixels.
                    recyclerView.smoothScrollBy(itemView.width / 2 + left - halfWidth, 0)
                } else {
                    // When the item is not laid out yet, the scroll is deferred to a posted
                    // runnable that runs after layout.
                    recyclerView.post(ScrollToPositionRunnable(layoutManager, index, recyclerView))
                }
            }
            break
        }
    }

    /**
     * Requests packages for a campaign chosen from gender and preferences, passes the profile to
     * both view models and, for Google billing, loads product details on the IO dispatcher.
     * Results arrive through the LiveData observers registered in onCreate.
     */
    fun loadPackages() {
        var genderType = Gender.NEUTRAL.genderType
        val profile = selfProfile
        // Without a profile or a gender, the NEUTRAL gender type is used.
        if (profile != null && profile.gender != null) {
            genderType = selfProfile!!.gender!!.genderType
        }
        val preferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The campaign_id preference defaults to 1 when unset.
        val campaignId = if (preferences != null) preferences.getInt("campaign_id", 1) else 1
        // Female users always get campaign 1; for others the stored id is used, for example a
        // stored 3 gives campaign 3.
        val selectedCampaignId = if (genderType == Gender.FEMALE.genderType) 1 else campaignId
        val variantValue = screenVariant!!.value
        // The VIDEO variant, value 1, asks for 4 packages and every other variant for 3.
        val packageLimit = if (variantValue == 1) 4 else 3
        packageViewModel.loadMatrimonyPackagesByCampaign(selectedCampaignId, genderType, packageLimit, variantValue)
        packageViewModel.matrimonySelfProfile = selfProfile
        val currentProfile = selfProfile
        // Billing requests carry the profile id, or -1 when no profile is loaded.
        billingViewModel.requestId = if (currentProfile != null) currentProfile.id else -1
        var gateway: PaymentGateway? = null
        for (candidate in PaymentGateway.values()) {
            val lowerCase1: String = candidate.toString().lowercase(Locale.ROOT)
            val lowerCase2: String = "razorpay".lowercase(Locale.ROOT)
            if (lowerCase1 == lowerCase2) {
                gateway = candidate
                break
            }
        }
        if ((gateway ?: PaymentGateway.RAZORPAY) == PaymentGateway.GOOGLE) {
            val model = billingViewModel
            model.viewModelScope.launch(model.ioDispatcher) {
                model.loadProductsInfo()
            }
        }
    }

    /**
     * Returns true when the caller should let the normal back navigation run. It first slides a
     * hidden campaign card back in and blocks back while the status dialog shows; after logging
     * tap_back, a payment launch redirects home. isCtaClick tells a close-button tap from the
     * system back.
     */
    fun handleBackPress(isCtaClick: Boolean): Boolean {
        // When the campaign card is hidden because view-all slid it away, back slides it back in
        // over 500 ms instead of leaving.
        if (packageViewModel.shouldShowCampaignFocusedPackage()) {
            val binding = campaignBinding
            if (binding != null && binding.cardContent.container.visibility != View.VISIBLE) {
                val currentBinding = campaignBinding
                if (currentBinding != null) {
                    currentBinding.cardContent.container.visibility = View.VISIBLE
                    campaignBinding!!.cardContent.container.animate().translationX(0.0f).setDuration(500L).start()
                }
                return false
            }
        }
        // Back is swallowed while the payment status dialog is showing and not being removed, so a
        // payment in progress cannot be left by back.
        val dialog: DialogFragment? = paymentStatusDialog
        if (dialog != null && dialog.dialog != null && paymentStatusDialog!!.dialog!!.isShowing &&
            !paymentStatusDialog!!.isRemoving
        ) {
            return false
        }
        val eventType: EventType = EventType.Tap
        val builder = AnalyticsEventBuilder()
        builder.setSource(analyticsSource)
        builder.setIsVideo(packageViewModel.isVideo)
        builder.addParam("is_cta_click", if (isCtaClick) "true" else "false")
        val bundle = builder.bundle
        if (eventType == EventType.ScreenView) {
            Analytics.logScreenView("tap_back", "payment_package_detail_screen", bundle, "payments")
        } else if (eventType == EventType.Tap) {
            Analytics.logTap("tap_back", "payment_package_detail_screen", bundle, "payments")
        } else if (eventType == EventType.Impression) {
            Analytics.logEvent("tap_back", "impression", "payment_package_detail_screen", "payments", bundle)
        }
        // From the notification hub, back simply returns there.
        if (isNotificationHubOpen) {
            return true
        }
        // Link and push launches may have no screen underneath, so back opens the home redirect
        // and finishes instead.
        if (isPaymentIntent()) {
            MatrimonyUtils.openHomeRedirect(this)
            finish()
            return false
        }
        return true
    }

    /**
     * Shows the cancel nudge sheet for a package that has a title, display amount, unlock count
     * and validity; otherwise it shows nothing.
     */
    fun showPaymentNudge(matrimonyPackage: MatrimonyPackage?) {
        if (matrimonyPackage != null && matrimonyPackage.title != null &&
            matrimonyPackage.displayPackageAmount != null && matrimonyPackage.packageDetails != null &&
            matrimonyPackage.packageDetails!!.noOfUnlocks != null &&
            matrimonyPackage.packageDetails!!.planValidity != null
        ) {
            val titleColor: String = if (matrimonyPackage.iconColor == null) {
                "#FFFFFF"
            } else {
                matrimonyPackage.iconColor!!
            }
            // The gradient runs background, white, background, with white standing in for a
            // missing background colour.
            val gradientHex = Arrays.asList(
                matrimonyPackage.backgroundColor ?: "#FFFFFF",
                "#FFFFFF",
                matrimonyPackage.backgroundColor ?: "#FFFFFF",
            )
            val title = matrimonyPackage.title!!
            val displayPackageAmount = matrimonyPackage.displayPackageAmount!!
            val unlocks = matrimonyPackage.packageDetails!!.noOfUnlocks!!.value!!
            val validity = matrimonyPackage.packageDetails!!.planValidity!!.value!!
            val uniquePaymentUUID = packageViewModel.uniquePaymentUUID
            val source = analyticsSource
            val screen = previousScreen
            // Colour strings are parsed with the platform parser, which throws on a malformed
            // value.
            val titleColorValue = androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(titleColor))
            val gradientColors = gradientHex.map { androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(it)) }
            val nudgeState = PaymentNudgeState(
                title,
                titleColorValue,
                displayPackageAmount,
                unlocks,
                validity,
                gradientColors,
                uniquePaymentUUID,
                matrimonyPackage,
                source,
                screen,
            )
            // Like the video nudge, the sheet is hosted in a ComposeView added to the content
            // root, full width and wrapped in height.
            val composeView = ComposeView(this)
            composeView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            (findViewById<View>(android.R.id.content) as ViewGroup).addView(composeView)
            val onDismiss = PackagePaymentResultHandler(this, composeView, matrimonyPackage)
            composeView.setContent {
                PaymentNudgeSheet(nudgeState, onDismiss)
            }
        }
    }

    /**
     * Shows the purchase success sheet once per activity for the selected package, when it has all
     * the fields the sheet needs.
     */
    fun showPaymentSuccess() {
        if (isBottomSheetShown) {
            return
        }
        val selectedPackage = packageViewModel.selectedPackage
        if (selectedPackage != null && selectedPackage.title != null &&
            selectedPackage.displayPackageAmount != null && selectedPackage.packageDetails != null &&
            selectedPackage.packageDetails!!.noOfUnlocks != null &&
            selectedPackage.packageDetails!!.planValidity != null
        ) {
            val backgroundColor = selectedPackage.backgroundColor
            var iconColor = "#FFFFFF"
            // The success gradient goes from white to the package background, or white to white
            // when it has none.
            val gradientHex = Arrays.asList(
                "#FFFFFF",
                if (backgroundColor != null) backgroundColor else "#FFFFFF",
            )
            if (selectedPackage.iconColor != null) {
                iconColor = selectedPackage.iconColor!!
            }
            val title = selectedPackage.title!!
            // previousScreen is dereferenced with !!, so this throws if the intent supplied a null
            // previous_screen.
            val screen = previousScreen!!
            val source = analyticsSource
            val unlocks = selectedPackage.packageDetails!!.noOfUnlocks!!.value!!
            val validity = selectedPackage.packageDetails!!.planValidity!!.value!!
            val gradientColors = gradientHex.map { androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(it)) }
            val iconColorValue = androidx.compose.ui.graphics.Color(android.graphics.Color.parseColor(iconColor))
            val successState = PaymentSuccessState(
                gradientColors,
                title,
                iconColorValue,
                selectedPackage,
                screen,
                source,
                unlocks,
                validity,
            )
            // The host view wraps its content in both directions, unlike the nudge sheets.
            val composeView = ComposeView(this)
            composeView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            (findViewById<View>(android.R.id.content) as ViewGroup).addView(composeView)
            val onDismiss = SuccessSheetDismissAction(this, 1)
            composeView.setContent {
                PaymentSuccessSheet(successState, onDismiss)
            }
            // Set only after the sheet is added, so a package missing fields leaves the flag false
            // and a later call can still try.
            isBottomSheetShown = true
        }
    }

    /**
     * Starts playback, hides the overlay and logs the start; without both the video binding and a
     * player it does nothing.
     */
    fun playVideo() {
        if (videoBinding != null) {
            val player = videoPlayer
            if (player != null) {
                player.play()
                // Hiding the overlay is what trackVideoWatchDuration uses to tell that playback
                // has begun.
                videoBinding!!.overlay.visibility = View.GONE
                val eventTracker = tracker()
                val builder = AnalyticsEventBuilder()
                builder.setSource(analyticsSource)
                builder.setScreenName("payment_package_detail_screen")
                builder.setUniqueId(packageViewModel.uniquePaymentUUID)
                eventTracker.logTap("payment_page_video_started", "payments", builder.bundle)
            }
        }
    }

    /**
     * Opens Razorpay checkout for an order with a positive row id after saving the order and its
     * ids; an invalid order shows the error toast and sets resultState to 1.
     */
    fun openCheckout(order: RazorpayOrder?) {
        if (order != null && order.orderRowId > 0) {
            this.razorpayOrder = order
            // The row id and profile id are written to preferences here because verifyPayment
            // reads the row id back after checkout.
            PrefUtils.putInt(applicationContext, order.orderRowId, "razorpay_order_row_id")
            if (selfProfile != null) {
                PrefUtils.putInt(applicationContext, selfProfile!!.id, "razorpay_matrimony_profile_id")
            }
            val checkout = Checkout()
            checkout.setKeyID(order.razorpayKeyId)
            // Full-screen mode is turned off for the checkout form.
            checkout.setFullScreenDisable(true)
            // Shows the in-progress dialog before checkout opens, which back presses cannot get
            // past.
            handlePaymentState(10004)
            try {
                val options = JSONObject()
                options.put("name", getString(2132018531))
                options.put("order_id", order.id)
                options.put("currency", "INR")
                options.put("amount", order.amount)
                // The prefilled phone number from preferences is marked read-only so the payer
                // cannot change the contact.
                val readonly = JSONObject()
                readonly.put("contact", true)
                options.put("readonly", readonly)
                val prefill = JSONObject()
                prefill.put("contact", PrefUtils.getString(this, "phonenumber"))
                options.put("prefill", prefill)
                // Cards, EMI and pay-later are hidden in checkout, while UPI, net banking and
                // wallets are offered.
                val methods = JSONObject()
                methods.put("card", false)
                methods.put("upi", true)
                methods.put("netbanking", true)
                methods.put("wallet", true)
                methods.put("emi", false)
                methods.put("paylater", false)
                options.put("method", methods)
                val theme = JSONObject()
                // Masking with 0xFFFFFF drops the alpha byte, so a colour int of 0xFF1A73E8
                // becomes the string #1A73E8.
                theme.put("color", String.format("#%06X", 0xFFFFFF and getColor(R.color.brand_primary)))
                options.put("theme", theme)
                checkout.open(this, options)
            } catch (e: Exception) {
                // If building the options or opening checkout throws, the attempt is treated as a
                // failed order and reported to Crashlytics.
                handlePaymentState(10003)
                FirebaseCrashlytics.getInstance().recordException(e)
                e.message
            }
            return
        }
        ToastUtils.show(this, getString(2132018703))
        resultState = 1
    }

    /**
     * Builds the view binding, chooses the screen variant, gets both view models and hooks stub
     * listeners. It then routes on the intent action before registering LiveData observers and
     * preloading Razorpay.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558436, null, false)
        // Each required view is looked up by id; a missing one throws NullPointerException naming
        // its resource, so a layout change surfaces here at once.
        val errorStub = view.findViewById<ViewStub>(2131362345)
            ?: run {
                val missingId = view.resources.getResourceName(2131362345)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }

        val firstStub =
            view.findViewById<ViewStub>(2131363029)
                ?: run {
                    val missingId =
                        view.resources.getResourceName(2131363029)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }

        val secondStub =
            view.findViewById<ViewStub>(2131363030)
                ?: run {
                    val missingId =
                        view.resources.getResourceName(2131363030)
                    throw NullPointerException("Missing required view with ID: ".plus(missingId))
                }

        val thirdStub = view.findViewById<ViewStub>(2131363031)
            ?: run {
                val missingId =
                    view.resources.getResourceName(2131363031)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }

        val progressBar = view.findViewById<ProgressBar>(2131363083)
            ?: run {
                val missingId =
                    view.resources.getResourceName(2131363083)
                throw NullPointerException("Missing required view with ID: ".plus(missingId))
            }
        // The four stubs become actionButton, frameLayout, linearLayout and titleView, the names
        // the rest of the class uses.
        this.listingBinding = ActionLayoutBinding(
            view as ConstraintLayout,
            errorStub,
            firstStub,
            secondStub,
            thirdStub,
            progressBar,
            0,
        )

        val application = AppContext.application
        val preferences = if (application != null) {
            PreferenceManager.getDefaultSharedPreferences(application)
        } else {
            null
        }
        // The variant preference defaults to 1; any other stored value gives DARK, while 1 or no
        // preferences gives VIDEO.
        screenVariant =
            if (preferences != null && preferences.getInt("matrimony_payment_screen_variant", 1) != 1) {
                PaymentScreenVariant.DARK
            } else {
                PaymentScreenVariant.VIDEO
            }

        setContentView(listingBinding.rootView)
        // Set before any payment callback can arrive, so isActivityAlive is meaningful from here
        // on.
        currentActivity = this

        // Both view models come from this activity's provider, so they survive configuration
        // changes with it.
        val viewModelProvider = ViewModelProvider(this)
        packageViewModel = viewModelProvider.get(MatrimonyPackageViewModel::class.java)
        billingViewModel = viewModelProvider.get(GoogleBillingViewModel::class.java)
        // The inflate listeners below are attached before loadProfileAndCheckAuth or later code
        // can inflate the stubs, so every inflation reaches its listener.
        packageViewModel.source = intent.getStringExtra("matrimony_source_extra")

        (listingBinding.actionButton as ViewStub).setOnInflateListener(ButtonInflateListener(0, this))
        (listingBinding.frameLayout as ViewStub).setOnInflateListener(ActivityInflateListener(this, 1))
        (listingBinding.linearLayout as ViewStub).setOnInflateListener(PackageListingInflateListener(this, 0))
        (listingBinding.titleView as ViewStub).setOnInflateListener(PlayerLayoutInflateListener(this, 0))

        val intent = intent
        val action = intent.action
        intent.getIntExtra("matrimony_selected_plan_id", -1)
        if (intent.hasExtra("previous_screen")) {
            previousScreen = intent.getStringExtra("previous_screen")
        }
        shouldRedirectToHome = intent.getBooleanExtra("should_redirect_to_home", true)

        // The plan-listing action can carry a profile and a preselected package id, and goes
        // straight to loading packages without the sign-in check.
        if ("get.lokal.hyderabadmatrimony.MatrimonyPlanListingActivity.action.VIEW" == action) {
            if (intent.hasExtra("matrimony_profile_extra")) {
                selfProfile =
                    intent.getParcelableExtra("matrimony_profile_extra")
            }

            if (intent.hasExtra("package_id_extra")) {
                selectedPlanId = intent.getIntExtra("package_id_extra", -1)
                packageViewModel.setDefaultSelectedPackageId(selectedPlanId)
            }

            // A missing source extra falls back to matrimony_listing_screen.
            analyticsSource =
                if (intent.getStringExtra("matrimony_source_extra") != null) {
                    intent.getStringExtra("matrimony_source_extra") ?: ""
                } else {
                    "matrimony_listing_screen"
                }

            // LiveData delivers its latest value to observers when they attach, so packages
            // requested here still reach the observers registered below.
            trackPaymentScreenViewed()
            loadPackages()
        } else if ("android.intent.action.VIEW" == action ||
            "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT" == action ||
            "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == action
        ) {
            // Push actions always count as from a notification, while the link action counts only
            // when the intent helper says so; this picks the notification or deeplink source.
            val isFromNotification =
                "android.intent.action.VIEW" != action || NotificationIntents.isFromNotification(intent)

            val isOpenedFromAd = this.getIntent()
                .getBooleanExtra("is_opened_from_ad", false)
            isNotificationHubOpen =
                getIntent().getBooleanExtra("is_notification_hub_open", false)
            val isInternalUri = getIntent()
                .getBooleanExtra("is_internal_uri", false)
            analyticsSource = if (isFromNotification) {
                "notification"
            } else {
                "deeplink"
            }

            // The link comes from the intent data, or else from a non-empty uri string extra.
            var uri: Uri? = this.getIntent().getData()
            if (uri == null) {
                val uriString = this.getIntent().getStringExtra("uri")
                if (!TextUtils.isEmpty(uriString)) {
                    uri = Uri.parse(uriString)
                }
            }

            // App opens are logged only for launches that are not from the notification hub, an ad
            // or an internal link.
            if (!isNotificationHubOpen && !isOpenedFromAd && !isInternalUri) {
                val intentAction = getIntent().getAction()

                if ("android.intent.action.VIEW" == intentAction) {
                    val analyticsBuilder = AnalyticsEventBuilder()
                    analyticsBuilder.setSource("link")
                    analyticsBuilder.setUniqueId(packageViewModel.uniquePaymentUUID)
                    tracker().logAppOpen(
                        "app_open",
                        "app_open",
                        UriParamsHelper.appendUriParams(analyticsBuilder.bundle, uri),
                    )
                }

                // For push launches, a notification event is logged with the notification id and
                // then an app_open with channel, importance (-1 when absent) and personalisation.
                if ("get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT" == intentAction ||
                    "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == intentAction
                ) {
                    val messageSourceType =
                        NotificationUtils.getNotificationId(this.getIntent())
                            .toString()
                    val builder = AnalyticsEventBuilder()
                    builder.setNotificationType(messageSourceType)
                    tracker().logEvent(
                        "notification",
                        intentAction,
                        builder.bundle,
                    )

                    val channel = getIntent().getStringExtra("channel")
                    val importance =
                        getIntent()
                            .getIntExtra("importance", -1)
                    val isPersonalized =
                        getIntent()
                            .getBooleanExtra("is_personalized", false)

                    val openBuilder = AnalyticsEventBuilder()
                    openBuilder.setSource("notification")
                    openBuilder.setNotificationType(messageSourceType)
                    val bundle = openBuilder.bundle
                    if (channel != null) {
                        bundle.putString("channel", channel)
                    }
                    bundle.putInt("importance", importance)
                    openBuilder.setUniqueId(packageViewModel.uniquePaymentUUID)
                    bundle.putString(
                        "is_personalized",
                        if (isPersonalized) "true" else "false",
                    )
                    tracker().logAppOpen("app_open", "app_open", bundle)
                }
            }

            // Link and push launches need the signed-in check and the profile before packages
            // load.
            loadProfileAndCheckAuth()
        } else {
            // Any other action closes the screen; the rest of onCreate still runs, because finish
            // only schedules the close.
            finish()
        }

        // Each observer receives this activity, so LiveData updates from the view models come back
        // into the screen while it is at least started.
        packageViewModel.clickActionEventStream.observe(this, UiEventObserver(this, 1))
        packageViewModel.groupMatrimonyPackageStatus.observe(this, PackageListingObserver(this, 0))
        packageViewModel.groupPackageCampaign.observe(this, PackageScreenObserver(this, 0))
        packageViewModel.selectedPackageTrigger.observe(this, SelectedPackageObserver(this, 1))
        billingViewModel.billingClient.productDetailsMap.observe(this, BillingProductsObserver(this, 1))
        billingViewModel.purchaseState.observe(this, PackageStatusObserver(this, 1))
        eventBus!!.events.observe(this, Event.EventObserver(ScreenEventHandler(this, 1)))

        // Same gateway lookup as buyPackage; only the RAZORPAY outcome preloads checkout.
        var gateway: PaymentGateway? = null
        for (paymentGateway in PaymentGateway.values()) {
            val lowerCase1: String = paymentGateway.toString().lowercase(Locale.ROOT)
            val lowerCase2: String = "razorpay".lowercase(Locale.ROOT)
            if (lowerCase1 == lowerCase2) {
                gateway = paymentGateway
                break
            }
        }

        // Preloading warms up Razorpay checkout; if it throws, the error is reported, the error
        // toast shown and the activity closed.
        if ((gateway ?: PaymentGateway.RAZORPAY) == PaymentGateway.RAZORPAY) {
            try {
                Checkout.preload(applicationContext)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                ToastUtils.show(this, getString(2132018703))
                finish()
            }
        }
    }

    /**
     * Releases what the screen holds: the profile repository, the order repository's disposables
     * and the player with its listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        val profileRepository = this.selfProfileRepository
        if (profileRepository != null) {
            profileRepository.dispose()
        }

        val orderRepository = this.paymentRepository
        if (orderRepository != null) {
            val disposable = orderRepository.disposables
            if (disposable != null) {
                disposable.dispose()
            }
        }

        // The listener is removed before stop and release so it gets no callbacks from a player
        // being torn down, and the field is nulled so later calls skip it.
        if (this.videoPlayer != null) {
            if (this.playerListener != null) {
                this.videoPlayer!!.removeListener(this.playerListener!!)
            }

            this.videoPlayer!!.stop()
            this.videoPlayer!!.release()
            this.videoPlayer = null
        }
        this.playerListener = null
    }

    /**
     * System back goes through handleBackPress with isCtaClick false.
     */
    override fun onBackPressed() {
        if (this.handleBackPress(false)) {
            super.onBackPressed()
        }
    }

    /**
     * Dispatches clicks by view id across the campaign, CTA, video and error bindings, any of
     * which may be null if its stub was never inflated.
     */
    override fun onClick(v: View) {
        val id = v.id
        // The campaign image and back button, the CTA close and the video image all act as back
        // with isCtaClick true.
        if (campaignBinding != null && (id == campaignBinding!!.imageView.id ||
                id ==
                campaignBinding!!.cardContent.backButton.id)
        ) {
            if (this.handleBackPress(true)) {
                super.onBackPressed()
            }
            return
        }
        if (ctaBinding != null && id == ctaBinding!!.close.id) {
            if (this.handleBackPress(true)) {
                super.onBackPressed()
            }
            return
        }
        if (videoBinding != null && id == videoBinding!!.image.id) {
            if (this.handleBackPress(true)) {
                super.onBackPressed()
            }
            return
        }

        var message: String? = null
        // This branch handles every id that is not one of the three main buy buttons; those
        // buttons go to the else branch below.
        if ((campaignBinding == null || id != campaignBinding!!.button1.id) &&
            (
                ctaBinding == null ||
                    id != ctaBinding!!.button.id
                ) && (
                videoBinding == null ||
                    id != videoBinding!!.button.id
                )
        ) {
            // The campaign card's own buy button buys the campaign-focused package.
            if (campaignBinding != null && id == campaignBinding!!.cardContent.buyButton.id) {
                buyPackage(true)
                return
            }

            if (campaignBinding != null && id == campaignBinding!!.cardContent.viewAllButton.id) {
                if (campaignBinding == null) {
                    return
                }
                campaignBinding!!.group.visibility = View.VISIBLE
                // View-all slides the card left by its full width over 500 ms, and handleBackPress
                // later slides it back to zero.
                val offset = (-campaignBinding!!.cardContent.container.width).toFloat()
                campaignBinding!!.cardContent.container.animate().translationX(offset)
                    .setDuration(500L)
                    .withEndAction(ViewAllEndAction(this, 11)).start()
                tracker().logTap(
                    "tap_view_all",
                    "payments",
                    if (selfProfile != null) {
                        AppHelpers.buildProfileBundle(this, selfProfile!!)
                    } else {
                        null
                    },
                )
                return
            }

            // Dials the contact_us_number preference, or an empty number when it is missing.
            if (campaignBinding != null && id == campaignBinding!!.button2.id) {
                val preferences = PreferenceManager.getDefaultSharedPreferences(this)
                if (preferences != null) {
                    message = preferences.getString("contact_us_number", "")
                }
                AppHelpers.dialPhone(this, message ?: "")
                return
            }

            // The error layout's retry button reloads the profile for link and push launches that
            // never got one, and otherwise reloads packages.
            if (noConnectionBinding != null && id == noConnectionBinding!!.actionButton.id) {
                if (isPaymentIntent() && selfProfile == null) {
                    loadProfileAndCheckAuth()
                    return
                }
                loadPackages()
            }
        } else {
            // The main buy buttons need a network connection; without one, a toast is shown and no
            // purchase starts.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                message = getString(2132017953)
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                return
            }

            buyPackage(false)
        }
    }

    /**
     * Records watch time on every pause, then pauses a playing video and remembers to resume it.
     */
    public override fun onPause() {
        super.onPause()
        this.trackVideoWatchDuration()
        val videoPlayer = this.videoPlayer
        if (videoPlayer != null && videoPlayer.isPlaying) {
            this.videoPlayer!!.setPlayWhenReady(false)
            this.wasPlayingBeforePause = true
        }
    }

    /**
     * Code 0 is handled as a user cancellation and any other code as a payment error. Codes 0 and
     * 2 leave resultState at 2 so the same order is reopened, while every other code sets 1 so a
     * new order is created; for example code 5 becomes 1.
     */
    override fun onPaymentError(code: Int, msg: String?, data: PaymentData?) {
        try {
            if (code == 0) {
                handlePaymentState(10007)
            } else {
                handlePaymentState(10006)
            }
            if (code != 0 && code != 2) {
                resultState = 1
            } else {
                resultState = 2
            }
        } catch (e: Exception) {
            e.toString()
        }
    }

    /**
     * Shows success at once if the activity is alive, then starts server verification with the
     * payment data.
     */
    override fun onPaymentSuccess(razorpayPaymentId: String?, data: PaymentData?) {
        try {
            Objects.toString(data)
            val activity: Activity? = currentActivity
            if (activity != null && !activity.isDestroyed) {
                handlePaymentState(10005)
            }

            // Verification uses the application context so the request is not tied to this
            // activity's lifetime.
            verifyPayment(applicationContext, data)
        } catch (e: Exception) {
            e.message
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onResume() {
        super.onResume()
        if (this.videoPlayer != null && this.wasPlayingBeforePause) {
            this.videoPlayer!!.setPlayWhenReady(true) // Resume playback
            this.wasPlayingBeforePause = false
        }
    }

    /**
     * Confirms a Razorpay payment with the server using the order row id saved by openCheckout;
     * without both a signature and a payment id it only records the row id.
     */
    fun verifyPayment(context: Context, paymentData: PaymentData?) {
        PrefUtils.getInt(context, -1, "razorpay_matrimony_profile_id")
        // -1 is read back when openCheckout never stored a row id.
        val orderRowId = PrefUtils.getInt(context, -1, "razorpay_order_row_id")
        PrefUtils.putInt(context, orderRowId, "razorpay_successful_order_row_id")
        if (paymentData != null && !TextUtils.isEmpty(paymentData.signature) &&
            !TextUtils.isEmpty(paymentData.paymentId)
        ) {
            PrefUtils.putString(context, "razorpay_payment_signature", paymentData.signature)
            PrefUtils.putString(context, "razorpay_payment_id", paymentData.paymentId)
            // The payment status preference is set to 3 before the request and to 2 once the
            // server confirms.
            PrefUtils.putInt(context, 3, "razorpay_payment_status")
            handlePaymentState(10004)
            // A fresh repository is built with the given context, so it is not the one onDestroy
            // disposes.
            PaymentRepository(context, null).verifyPayment(
                paymentData.paymentId,
                paymentData.signature,
                orderRowId,
                object : LoadResultCallback<Any?> {
                    // Both failure callbacks log a payment_validation failure and hide the status
                    // dialog if the activity is still alive.
                    override fun onFailure(message: String?) {
                        val activity = this@MatrimonyPackageListingActivity
                        trackPaymentEvent(activity, "payment_validation", "failure")
                        if (activity.isActivityAlive()) {
                            activity.updatePaymentStatusDialog(-1, false)
                        }
                    }

                    override fun onError(message: String?) {
                        val activity = this@MatrimonyPackageListingActivity
                        trackPaymentEvent(activity, "payment_validation", "failure")
                        if (activity.isActivityAlive()) {
                            activity.updatePaymentStatusDialog(-1, false)
                        }
                    }

                    // On confirmation, marks the user as paid, logs the validation success and a
                    // purchase with the order amount, and refreshes analytics user properties.
                    override fun onSuccess(result: Any?) {
                        result as String?
                        val activity = this@MatrimonyPackageListingActivity
                        PrefUtils.putInt(activity.applicationContext, 2, "razorpay_payment_status")
                        PrefUtils.putBoolean(activity.applicationContext, "is_paid", true)
                        trackPaymentEvent(activity, "payment_validation", "success")
                        val bundle = Bundle()
                        bundle.putString("currency", "INR")
                        bundle.putString("content_type", "product")
                        bundle.putString("content", paymentData.toString())
                        val order = activity.razorpayOrder
                        var entryPoint: Analytics.TrackerProvider? = null
                        // Purchase events need the order's amount, so they are skipped when no
                        // order is stored.
                        if (order != null) {
                            Analytics.logPurchase(order.amount.toLong(), bundle)
                            bundle.putInt("value", activity.razorpayOrder!!.amount)
                            Analytics.logEvent(
                                "in_app_purchase",
                                "conversion",
                                "payment_package_detail_screen",
                                null,
                                bundle,
                            )
                        }
                        // The tracker is reached through a Hilt entry point on the application,
                        // since this callback can outlive the activity.
                        val application = AppContext.application
                        if (application != null) {
                            entryPoint = EntryPointAccessors.fromApplication(
                                application,
                                Analytics.TrackerProvider::class.java,
                            )
                        }
                        if (entryPoint != null) {
                            val purchaseTracker = entryPoint.tracker
                            if (purchaseTracker != null) {
                                purchaseTracker.refreshUserProperties()
                            }
                        }
                        // The success sheet call is guarded by isBottomSheetShown, so the earlier
                        // sheet from onPaymentSuccess is not added twice.
                        if (activity.isActivityAlive()) {
                            activity.updatePaymentStatusDialog(-1, false)
                            activity.showPaymentSuccess()
                        }
                    }
                },
            )
        }
    }

    /**
     * The value is passed to the package request in loadPackages, where VIDEO, value 1, also
     * raises the package limit from 3 to 4.
     */
    enum class PaymentScreenVariant(val value: Int) {
        OTHER(-1),
        DARK(0),
        VIDEO(1),
    }

    companion object {
        /**
         * Static helpers take the activity explicitly so they can be called from listener objects
         * outside the class. This one logs the payment video's end with an error code when given
         * and the total duration when known.
         */
        @JvmStatic
        fun trackVideoCompleted(
            activity: MatrimonyPackageListingActivity,
            videoError: String?,
        ) {
            val eventTracker = activity.tracker()
            val builder = AnalyticsEventBuilder()
            builder.setSource(activity.analyticsSource)
            builder.setScreenName("payment_package_detail_screen")
            val bundle = builder.bundle
            if (videoError != null) {
                bundle.putString("error_code", videoError)
            }
            val totalVideoDuration = activity.packageViewModel.totalVideoDuration
            if (totalVideoDuration != null) {
                bundle.putLong("total_video_duration", totalVideoDuration)
            }
            builder.setUniqueId(activity.packageViewModel.uniquePaymentUUID)
            eventTracker.logEvent(
                "payment_page_video_completed",
                "payments",
                bundle,
            )
        }

        /**
         * Logs a named payment step such as order_create or payment_validation with its success or
         * failure status, category and payment UUID.
         */
        @JvmStatic
        fun trackPaymentEvent(
            activity: MatrimonyPackageListingActivity,
            event: String,
            result: String?,
        ) {
            val builder = AnalyticsEventBuilder()
            val bundle = builder.bundle
            bundle.putString("category", "matrimony")
            builder.setStatus(result)
            builder.setUniqueId(activity.packageViewModel.uniquePaymentUUID)
            activity.tracker().logEvent(bundle, event)
        }
    }
}
