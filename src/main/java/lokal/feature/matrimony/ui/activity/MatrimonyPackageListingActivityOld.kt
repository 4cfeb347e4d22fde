/*
 * Lists matrimony packages and takes payment for the chosen one, through Razorpay checkout or
 * through Google billing when the resolved gateway is GOOGLE. onCreate binds the views and view
 * models, then reads the intent to pick a start path. One path loads packages at once from a
 * profile passed in the intent; the other checks sign-in and network and loads the profile through
 * ProfileLoadCallback. A buy tap starts a new order with createOrder, or reopens checkout for the
 * held razorpayOrder, depending on paymentRetryState. The Razorpay result callbacks then update
 * the status dialog and retry state, and hand a successful payment to verifyRazorpayPayment.
 * openRazorpayCheckout stores the order row id in preferences, and verifyRazorpayPayment reads it
 * back from there.
 */
package lokal.feature.matrimony.ui.activity

import deeplink.UriParamsHelper

import network.NetworkUtils
import androidx.viewbinding.ViewBindings as ViewFinder

import app.ui.binding.ExpandableCardBinding
import app.ui.binding.ActionItemBinding
import app.ui.binding.RelativeActionBinding
import app.ui.binding.PagerBinding

import profile.dialog.PaymentStatusDialog as MatrimonyPaymentStatusDialog

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.razorpay.Checkout
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.launch

import lokal.external.payment.google.viewmodel.GoogleBillingViewModel
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.NotificationUtils
import lokal.libraries.common.utils.ViewStubUtils
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.utils.SourceInfoUtils
import lokal.libraries.design.views.LokalMaterialButton

import org.json.JSONObject

import app.observers.UiEventObserver

import matrimony.ui.callbacks.CampaignPackageObserver
import matrimony.ui.callbacks.ActivityInflateListener
import matrimony.ui.callbacks.ButtonInflateListener
import matrimony.ui.callbacks.PackageListingInflateListener
import matrimony.ui.callbacks.PackageListingObserver
import matrimonyui.BaseMatrimonyActivity
import packagelisting.LottieFailureListener
import matrimony.ui.callbacks.ActivityStateObserver
import matrimonyui.BillingEventObserver
import matrimony.ui.callbacks.LottieStartAnimationListener
import matrimonyui.CampaignCountdownTimer
import matrimonyui.ProfileLoadCallback
import matrimonyui.RazorpayOrderCallback
import matrimonyui.PaymentVerifyCallback

import app.matrimony.network.SelfProfileRepository
import app.matrimony.network.PaymentRepository

import app.matrimony.packages.PackageAdapter
import app.matrimony.support.CampaignOfferUtils
import app.matrimony.support.ContactUtils
import app.matrimony.util.MatrimonyUtils
import app.payment2.PaymentGateway
import app.home.events.AnalyticsEventBuilder
import app.shared.ui.AppHelpers
import inappupdate.ErrorTextBinder
import payment.google2.loadProductsInfo
import notification.NotificationIntents
import model.Gender
import toast.ToastUtils
import decoration.SpacingItemDecoration
import billing.BillingClientWrapper
import handlers.ViewBindingHelper
import events.Event

class MatrimonyPackageListingActivityOld : BaseMatrimonyActivity(), View.OnClickListener, PaymentResultWithDataListener {

    /**
     * Built in onCreate from the inflated root view; its ViewStub slots are cast back to ViewStub
     * and inflated on demand.
     */
    lateinit var layoutBinding: RelativeActionBinding
    /**
     * Binding for the no-connection row; it stays null until its stub inflates, so every use
     * checks for null first.
     */
    var connectionBinding: ActionItemBinding? = null
    /**
     * Nullable like the other bindings here; onClick and onBackPressed compare view ids only when
     * it is non-null.
     */
    var focusedPackageBinding: ExpandableCardBinding? = null
    var headerBinding: PagerBinding? = null
    /**
     * Google billing view model; loadPackagesAndBilling sets its requestId to the profile id, or
     * -1 when there is no profile.
     */
    lateinit var payuViewModelPayuPlus: GoogleBillingViewModel
    /**
     * Filled from the intent extra on the direct path; it is required before any Razorpay order or
     * checkout can start.
     */
    var matrimonySelfProfile: MatrimonySelfProfile? = null

    /**
     * Sent as the analytics source and passed to the payment dialog; it is set to "notification",
     * "deeplink", the intent's source extra or "matrimony_listing_screen".
     */
    var sourceName: String = ""
    /**
     * Holds the selected package, package metadata and the campaign-focused package; it is created
     * in onCreate before any other method reads it.
     */
    lateinit var viewModel: MatrimonyPackageViewModel
    var paymentDialog: MatrimonyPaymentStatusDialog? = null
    var isPaymentPending = false
    /**
     * 0 at start. 1 makes the next buy tap create a new order. 2 makes it reopen checkout with the
     * held order when that order matches the package.
     */
    var paymentRetryState = INITIAL_STATE
    @JvmField
    @Inject
    var fetchSelfProfile: SelfProfileRepository? = null
    /**
     * Reference to this activity, set in onCreate; isActivityAlive checks it for null and for
     * isDestroyed.
     */
    var matrimonyPackageActivity: MatrimonyPackageListingActivityOld? = null
    /**
     * The last order handed to openRazorpayCheckout; onBuyPackageTabClick reuses it only if its
     * notes name the same package.
     */
    var razorpayOrder: RazorpayOrder? = null
    /**
     * Keeps the started campaign timer so onDestroy can cancel it.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * When set from the intent, the back button skips the home redirect used for deep links.
     */
    var notificationHubOpened = false
    @JvmField
    @Inject
    var paymentNetworkCall: PaymentRepository? = null
    @JvmField
    @Inject
    var billingClientWrapper: BillingClientWrapper? = null
    var isViewCreated = false

    override fun getScreenName() = "buy_packages_screen"

    /**
     * Picks the package to buy. With the flag set it is the campaign-focused package, otherwise
     * the selected one, and with none the tap does nothing. It logs the tap and then runs the
     * gateway branch.
     */
    fun onBuyPackageTabClick(isCampaignFocusedPackage: Boolean) {
        var matrimonyPackage = viewModel.selectedPackage
        if (isCampaignFocusedPackage) {
            matrimonyPackage = viewModel.getCampaignFocusedPackaged()
        }
        if (matrimonyPackage == null) {
            return
        }
        val eventBuilder = AnalyticsEventBuilder()
        val profile = matrimonySelfProfile
        // The profile bundle is added only when a profile is loaded; otherwise null is passed.
        eventBuilder.addBundle(if (null != profile) AppHelpers.buildProfileBundle(this, profile) else null)
        eventBuilder.setContentId("" + matrimonyPackage.id)
        eventBuilder.setSource(sourceName)
        eventBuilder.setPackageId("" + matrimonyPackage.id)
        eventBuilder.setCategory("matrimony")
        getAnalytics().logTap("tap_buy_package", "payments", eventBuilder.bundle)

        // The gateway named "razorpay" is used, Razorpay if none matches
        var paymentGateway: PaymentGateway? = null
        for (gateway in PaymentGateway.values()) {
            if (gateway.toString().lowercase(Locale.ROOT) == "razorpay".lowercase(Locale.ROOT)) {
                paymentGateway = gateway
                break
            }
        }
        if (paymentGateway == null) {
            paymentGateway = PaymentGateway.RAZORPAY
        }
        when (paymentGateway) {
            PaymentGateway.GOOGLE -> {
                payuViewModelPayuPlus.launchBillingFlow(matrimonyPackage.googleBillingProductId)
            }
            PaymentGateway.RAZORPAY -> {
                // Reuse needs the held order's notes to carry "packge_id" equal to the package id
                // as text. For example, notes "12" with package 12 and retry state 2 reopen that
                // order, while state 1 creates a new one.
                if (razorpayOrder != null &&
                    razorpayOrder!!.notes != null && razorpayOrder!!.notes!!["packge_id"] != null &&
                    razorpayOrder!!.notes!!["packge_id"] as String == "" + matrimonyPackage.id
                ) {
                    when (paymentRetryState) {
                        1 -> startRazorpayPayment(matrimonyPackage)
                        2 -> openRazorpayCheckout(razorpayOrder)
                        else -> startRazorpayPayment(matrimonyPackage)
                    }
                } else {
                    startRazorpayPayment(matrimonyPackage)
                }
            }
            else -> {
                // Any gateway other than GOOGLE or RAZORPAY opens the dialler with the help
                // number.
                AppHelpers.dialPhone(this, ContactUtils.helpNumber(this))
            }
        }
    }

    /**
     * Opens Razorpay checkout for an order. A null order, a missing profile or an orderRowId of 0
     * or less shows a toast, sets retry state 1 and stops.
     */
    fun openRazorpayCheckout(order: RazorpayOrder?) {
        val matrimonySelfProfile = matrimonySelfProfile
        if (null == order || null == matrimonySelfProfile || order.orderRowId <= 0) {
            ToastUtils.show(this, getString(R.string.payment_not_completed_try_again))
            paymentRetryState = 1
            return
        }
        razorpayOrder = order
        // The row id and profile id go into preferences so verifyRazorpayPayment can read them
        // after checkout returns, using the application context.
        PrefsCounter.putInt(getApplicationContext(), order.orderRowId, "razorpay_order_row_id")
        PrefsCounter.putInt(getApplicationContext(), matrimonySelfProfile.id, "razorpay_matrimony_profile_id")
        val paymentActivity = Checkout()
        paymentActivity.setKeyID(order.razorpayKeyId)
        paymentActivity.setImage(R.drawable.ic_logo)
        paymentActivity.setFullScreenDisable(true)
        // Shows the status dialog before checkout opens.
        updatePaymentState(10004)
        try {
            val prefill = JSONObject()
            prefill.put("contact", true)
            val options = JSONObject()
            options.put("name", matrimonySelfProfile.name)
            val razorpayOrderId = order.id
            options.put("order_id", razorpayOrderId)
            options.put("theme.color", R.color.gradient_primary)
            // The amount is passed exactly as the order carries it; no conversion happens here.
            options.put("currency", "INR")
            options.put("amount", order.amount)
            val phoneNumber = PrefsCounter.getString(this, "phonenumber")
            options.put("prefill.contact", phoneNumber)
            paymentActivity.open(this, options)
        } catch (e: Exception) {
            // When building options or opening checkout throws, this sets the failure dialog and
            // retry state 1 through updatePaymentState.
            updatePaymentState(10003)
            FirebaseCrashlytics.getInstance().recordException(e)
            val message = e.message
        }
    }

    /**
     * True for a view deep link or either payment push action; onBackPressed and onClick use it to
     * choose the home redirect or a profile reload.
     */
    fun isPaymentDeepLink(): Boolean {
        return "android.intent.action.VIEW" == getIntent().getAction() ||
                "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT" == getIntent().getAction() ||
                "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == getIntent().getAction()
    }

    /**
     * Sends users who are not signed in, according to the "is_auth" preference, to home and closes
     * the screen. Offline, it shows the connection error. Otherwise it shows the progress bar and
     * loads the self profile through ProfileLoadCallback.
     */
    fun loadPackagesIfAuthenticated() {
        if (!PrefsCounter.getBoolean(this, "is_auth", false)) {
            MatrimonyUtils.openHomeRedirect(this)
            finish()
            return
        }
        window.decorView
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // The error row is the stub that ButtonInflateListener binds to connectionBinding.
            // A ViewStub loses its parent once inflated, and inflating it again throws, so this
            // inflates at most once.
            if ((layoutBinding.titleView as ViewStub).parent != null) {
                (layoutBinding.titleView as ViewStub).inflate()
            }
            val noConnection = connectionBinding
            if (noConnection != null) {
                noConnection.rootLayout.visibility = View.VISIBLE
                ErrorTextBinder.showError(connectionBinding!!.titleText, ErrorTextBinder.ErrorKind.NO_CONNECTION)
            }
            return
        }
        // A retry that gets through hides the error row shown by an earlier offline attempt.
        connectionBinding?.rootLayout?.visibility = View.GONE
        (layoutBinding.iconView as ProgressBar).visibility = View.VISIBLE
        fetchSelfProfile!!.loadSelfProfiles(ProfileLoadCallback(this))
    }

    /**
     * Sets up a vertical list with a divider-height gap between items and a PackageAdapter that
     * gets the view model and the analytics source number.
     */
    fun setupPackageList(
        packageList: List<MatrimonyPackage>,
        packageRecyclerView: RecyclerView,
        sourceForPackageAnalytics: Int
    ) {
        packageRecyclerView.layoutManager = LinearLayoutManager(this)
        ViewStubUtils.addItemDecoration(
            packageRecyclerView, SpacingItemDecoration(
                0,
                resources.getDimensionPixelSize(R.dimen.package_content_divider)
            )
        )
        packageRecyclerView.adapter = PackageAdapter(
            packageList,
            viewModel,
            sourceForPackageAnalytics
        )
    }

    /**
     * Plays a Lottie animation from a URL in an endless restart loop. The failure and start
     * listeners get the fallback image view. Any exception is recorded instead of thrown.
     */
    fun loadLottieAnimation(
        lottieFilePath: String,
        lottieAnimationView: LottieAnimationView,
        packageName: String?,
        imgView: AppCompatImageView
    ) {
        try {
            lottieAnimationView.repeatMode = LottieDrawable.RESTART
            lottieAnimationView.repeatCount = LottieDrawable.INFINITE
            lottieAnimationView.setAnimationFromUrl(lottieFilePath)
            lottieAnimationView.playAnimation()
            lottieAnimationView.setFailureListener(
                LottieFailureListener(
                    this,
                    lottieAnimationView,
                    packageName,
                    imgView
                )
            )
            lottieAnimationView.addAnimatorListener(
                LottieStartAnimationListener(
                    lottieAnimationView,
                    imgView
                )
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Requests packages for the user's gender and campaign, then shares the profile with both view
     * models.
     */
    fun loadPackagesAndBilling() {
        var selectedUserGender = Gender.NEUTRAL.genderType
        if (null != matrimonySelfProfile && null != matrimonySelfProfile!!.gender) {
            selectedUserGender = matrimonySelfProfile!!.gender!!.genderType
        }
        // Reads the stored campaign id, with 1 as the default.
        val campaignId =
            PreferenceManager.getDefaultSharedPreferences(this)?.getInt("campaign_id", 1) ?: 1

        // Female profiles always load campaign 1. For example, a male profile with stored
        // campaign_id 5 loads campaign 5, and a female one loads 1.
        viewModel.loadMatrimonyPackagesByCampaign(
            if (selectedUserGender == Gender.FEMALE.genderType) 1 else campaignId,
            selectedUserGender,
            2,
            0
        )
        viewModel.matrimonySelfProfile = matrimonySelfProfile
        payuViewModelPayuPlus.requestId =
            if (matrimonySelfProfile == null) -1 else matrimonySelfProfile!!.id
        // The gateway named "razorpay" is used, Razorpay if none matches
        var paymentGateway: PaymentGateway? = null
        for (gateway in PaymentGateway.values()) {
            if (gateway.toString().lowercase(Locale.ROOT) == "razorpay".lowercase(Locale.ROOT)) {
                paymentGateway = gateway
                break
            }
        }
        // Google product info is loaded only when the resolved gateway is GOOGLE, on the billing
        // view model's scope and IO dispatcher.
        if ((paymentGateway ?: PaymentGateway.RAZORPAY) == PaymentGateway.GOOGLE) {
            payuViewModelPayuPlus.viewModelScope.launch(payuViewModelPayuPlus.ioDispatcher) {
                payuViewModelPayuPlus.loadProductsInfo()
            }
        }
    }

    /**
     * Needs a loaded profile and a positive amount, and a null amountInDecimal throws. Offline it
     * returns silently, before the status dialog is shown.
     */
    fun startRazorpayPayment(matrimonyPackage: MatrimonyPackage) {
        if (null == matrimonySelfProfile || matrimonyPackage.amountInDecimal!! <= 0.0) {
            ToastUtils.show(this, getString(R.string.payment_not_completed_try_again))
            return
        }
        window.decorView
        if (!NetworkUtils.isNetworkAvailable(this)) {
            return
        }
        updatePaymentState(10001)
        // The amount is sent in hundredths, so 499.0 becomes 49900.0. The result goes to
        // RazorpayOrderCallback along with the offer ids and package metadata.
        paymentNetworkCall!!.createOrder(
            matrimonyPackage.id!!,
            matrimonyPackage.amountInDecimal!! * 100.0,
            RazorpayOrderCallback(this),
            matrimonyPackage.offerIds,
            viewModel.packagesMetaData
        )
    }

    /**
     * A value of -1 means no countdown, and a null value throws. Otherwise the text view is shown
     * and the started CampaignCountdownTimer is kept for cancelling.
     */
    fun startCountdown(countdownInMillis: Long?, countdownTv: AppCompatTextView) {
        if (countdownInMillis!! == -1L) {
            return
        }
        countdownTv.visibility = View.VISIBLE
        val turnExpayCountDownTimer = CampaignCountdownTimer(this, countdownInMillis, countdownTv)
        countDownTimer = turnExpayCountDownTimer.start()
    }

    // Maps payment flow events to the state shown in the payment status dialog
    fun updatePaymentState(paymentState: Int) {
        // In this class, 10001 is sent before createOrder, 10004 before checkout and verification,
        // 10005 from onPaymentSuccess, 10006 from onPaymentError, and 10003 when checkout throws.
        // 10005 and 10006 show a dialog only while the activity is alive.
        when (paymentState) {
            10001 -> showPaymentStatusDialog(0, true)
            10003 -> {
                showPaymentStatusDialog(2, true)
                paymentRetryState = 1
            }
            10004 -> showPaymentStatusDialog(0, true)
            10005 -> {
                if (isActivityAlive()) {
                    showPaymentStatusDialog(1, true)
                }
            }
            10006 -> {
                if (isActivityAlive()) {
                    showPaymentStatusDialog(2, true)
                }
            }
        }
    }

    /**
     * False before onCreate sets the self reference and after the activity is destroyed.
     */
    fun isActivityAlive(): Boolean {
        return !(null == (matrimonyPackageActivity) || matrimonyPackageActivity!!.isDestroyed)
    }

    /**
     * Reads the row id that openRazorpayCheckout stored, with -1 as the default, and copies it to
     * the successful-order key before the payment data is checked. Verification runs only when
     * both signature and payment id are non-empty, after both are stored with status 3.
     */
    fun verifyRazorpayPayment(context: Context, paymentData: PaymentData?) {
        PrefsCounter.getInt(context, -1, "razorpay_matrimony_profile_id")
        val razorpayOrderRowId = PrefsCounter.getInt(context, -1, "razorpay_order_row_id")
        PrefsCounter.putInt(context, razorpayOrderRowId, "razorpay_successful_order_row_id")
        if (paymentData != null && !TextUtils.isEmpty(paymentData.signature) && !TextUtils.isEmpty(paymentData.paymentId)) {
            PrefsCounter.putString(context, "razorpay_payment_signature", paymentData.signature)
            PrefsCounter.putString(context, "razorpay_payment_id", paymentData.paymentId)
            PrefsCounter.putInt(context, 3, "razorpay_payment_status")
            updatePaymentState(10004)
            // A new PaymentRepository is built on the given context for verification; its result
            // goes to PaymentVerifyCallback with the payment data.
            PaymentRepository(context, null).verifyPayment(
                paymentData.paymentId,
                paymentData.signature,
                razorpayOrderRowId,
                PaymentVerifyCallback(this, paymentData)
            )
        }
    }

    /**
     * Logs the failure screen and shows the failure dialog. A code of 0 or 2 sets retry state 2,
     * so the next tap reopens the same order; any other code sets 1.
     */
    override fun onPaymentError(i: Int, s: String?, paymentData: PaymentData?) {
        val analytics = getAnalytics()
        analytics.logScreenEvent("viewed_screen_payment_failure", analytics.category, null)
        updatePaymentState(10006)
        if (i == 0 || i == 2) {
            paymentRetryState = 2
        } else if (i != 3) {
            paymentRetryState = 1
        } else {
            paymentRetryState = 1
        }
    }

    /**
     * The dialog update needs a live activity, but verification runs in any case, using the
     * application context. An exception is recorded rather than thrown.
     */
    override fun onPaymentSuccess(s: String?, paymentData: PaymentData?) {
        try {
            val paymentDataString = paymentData.toString()
            if (isActivityAlive()) {
                updatePaymentState(10005)
            }
            verifyRazorpayPayment(getApplicationContext(), paymentData)
        } catch (e: Exception) {
            val message = e.message
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Does nothing without a selected package. Every call in this class passes true, which
     * dismisses a visible dialog with the same tag and adds a new one for the status.
     */
    fun showPaymentStatusDialog(paymentStatus: Int, shouldShow: Boolean) {
        if (null == viewModel.selectedPackage) {
            return
        }
        val fragmentManager = getSupportFragmentManager()
        val dialogFragment = fragmentManager.findFragmentByTag("debug_lokal : MatrimonyPaymentStatusDialog")
        if (shouldShow) {
            if (null != dialogFragment && dialogFragment.isVisible() && dialogFragment is MatrimonyPaymentStatusDialog) {
                dialogFragment.dismissAllowingStateLoss()
            }
            paymentDialog = MatrimonyPaymentStatusDialog.newInstance(
                viewModel.selectedPackage!!, sourceName, paymentStatus
            )
            val transaction = fragmentManager.beginTransaction()
            transaction.add(paymentDialog!!, "debug_lokal : MatrimonyPaymentStatusDialog")
            // commitAllowingStateLoss lets the dialog change even after state is saved, for
            // example when a payment result arrives while the activity is in the background.
            transaction.commitAllowingStateLoss()
        } else if (null != dialogFragment && dialogFragment.isVisible() && dialogFragment is MatrimonyPaymentStatusDialog) {
            paymentDialog = dialogFragment
            paymentDialog!!.dismissAllowingStateLoss()
        }
    }

    /**
     * Logs the payments screen view with the source and, when loaded, the profile bundle.
     */
    fun logPaymentsScreenViewed() {
        val eventBuilder = AnalyticsEventBuilder()
        val profile = matrimonySelfProfile
        eventBuilder.addBundle(if (null != profile) AppHelpers.buildProfileBundle(this, profile) else null)
        eventBuilder.setSource(sourceName)
        eventBuilder.setCategory("matrimony")
        getAnalytics().logScreenEvent("viewed_payments_screen", "payments", eventBuilder.bundle)
    }

    /**
     * Inflates the layout and fails fast with the resource name if any of the four required child
     * views is missing. It wires the view models, then picks a start path from the intent action.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rootView: View = getLayoutInflater().inflate(R.layout.activity_matrimony_package_listing, null, false)
        val containerBinding: ViewStub? =
            ViewFinder.findChildViewById(rootView, R.id.continue_lawyer_order_)
        if (containerBinding == null) {
            throw NullPointerException("Missing required view with ID: " + (
                rootView.getResources().getResourceName(R.id.continue_lawyer_order_)))
        }
        val appBarBinding: ViewStub? = ViewFinder.findChildViewById(rootView, R.id.overflow_at_start)
        if (appBarBinding == null) {
            throw NullPointerException("Missing required view with ID: " + (
                rootView.getResources().getResourceName(R.id.overflow_at_start)))
        }
        val buttonBinding: ViewStub? = ViewFinder.findChildViewById(rootView, R.id.overflow_at_end)
        if (buttonBinding == null) {
            throw NullPointerException("Missing required view with ID: " + (
                rootView.getResources().getResourceName(R.id.overflow_at_end)))
        }
        val progressBar: ProgressBar? = ViewFinder.findChildViewById(rootView, R.id.packageRecyclerView)
        if (progressBar == null) {
            throw NullPointerException("Missing required view with ID: " + (
                rootView.getResources().getResourceName(R.id.packageRecyclerView)))
        }
        val constraintLayout = rootView as ConstraintLayout
        // The four views found above fill the binding's stub and progress slots; they are later
        // cast back to ViewStub or ProgressBar.
        this.layoutBinding = RelativeActionBinding(constraintLayout, containerBinding, appBarBinding, buttonBinding, progressBar,
            0)
        setContentView(rootView)
        matrimonyPackageActivity = this
        val viewModelProvider = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory,
            defaultViewModelCreationExtras)
        viewModel = viewModelProvider.get(MatrimonyPackageViewModel::class.java)

        payuViewModelPayuPlus = viewModelProvider.get(GoogleBillingViewModel::class.java)

        // Set before anything loads; what reads this flag is not part of this class.
        CampaignOfferUtils.packageScreenSuppressed = true
        if (getIntent() != null && getIntent().hasExtra("matrimony_source_extra")
            && "auto_nudging_payment_screen".equals(getIntent().getStringExtra("matrimony_source_extra"), true)
            || "auto_nudging_full_payment_screen".equals(getIntent().getStringExtra("matrimony_source_extra"), true)
        ) {
            SourceInfoUtils.increment(this, "package_screen_auto_shown_count")
        }
        viewModel.source = getIntent().getStringExtra("matrimony_source_extra")
        // Inflate listeners are attached before any stub can inflate, so inflating the error stub
        // in loadPackagesIfAuthenticated fills connectionBinding.
        isViewCreated = true
        (layoutBinding.actionButton as ViewStub).setOnInflateListener(ActivityInflateListener(this, 2))

        (layoutBinding.relativeLayout as ViewStub).setOnInflateListener(PackageListingInflateListener(this, 1))
        (layoutBinding.titleView as ViewStub).setOnInflateListener(ButtonInflateListener(1, this))

        if (getIntent() == null) {
            finish()
        }
        val action = getIntent().getAction()
        getIntent().getIntExtra("matrimony_selected_plan_id", -1)
        // Direct path: this custom action with a non-null profile extra uses that profile and
        // loads packages at once, without an auth or network check.
        if ("get.lokal.hyderabadmatrimony.MatrimonyPackageListingActivityOld.action.VIEW" == action
            && getIntent().hasExtra("matrimony_profile_extra")
            && getIntent().getParcelableExtra<MatrimonySelfProfile>("matrimony_profile_extra") != null
        ) {
            matrimonySelfProfile = getIntent().getParcelableExtra("matrimony_profile_extra")
            sourceName =
                if (getIntent().getStringExtra("matrimony_source_extra") != null) getIntent().getStringExtra("matrimony_source_extra")!! else "matrimony_listing_screen"
            logPaymentsScreenViewed()
            loadPackagesAndBilling()
        } else if (!("android.intent.action.VIEW" == action || "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT" == action || "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == action) && null != matrimonySelfProfile) {
            finish()
        } else {
            // Source becomes "notification" unless the action is a plain view link not from a
            // notification. A shared view link gives "deeplink", and either push action gives
            // "notification".
            val isNotificationOpen = "android.intent.action.VIEW" != action || NotificationIntents.isFromNotification(getIntent())
            val isOpenedFromAd = getIntent().getBooleanExtra("is_opened_from_ad", false)
            notificationHubOpened = getIntent()
                .getBooleanExtra("is_notification_hub_open", false)
            val isInternalUri = getIntent().getBooleanExtra("is_internal_uri", false)
            sourceName =
                if (isNotificationOpen) "notification" else "deeplink"
            var uri = getIntent().getData()
            // A missing intent data URI falls back to a "uri" string extra when that extra is
            // non-empty.
            if (null == uri) {
                val uriString = getIntent().getStringExtra("uri")
                if (!TextUtils.isEmpty(uriString)) {
                    uri = Uri.parse(uriString)
                }
            }
            // App-open and notification events are logged only for launches not from the
            // notification hub, an ad or an internal URI.
            if (!(notificationHubOpened || isOpenedFromAd || isInternalUri)) {
                val action1 = getIntent().getAction()
                if ("android.intent.action.VIEW" == action1) {
                    val eventBuilder = AnalyticsEventBuilder()
                    eventBuilder.setSource("link")
                    getAnalytics().logEvent("app_open", "app_open", UriParamsHelper.appendUriParams(eventBuilder.bundle, uri)
                    )
                }
                if ("get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT" == action1 || "get.lokal.hyderabadmatrimony.PUSH_MATRIMONY_PAYMENT_STICKY" == action1) {
                    val notificationId = NotificationUtils.getNotificationId(getIntent()).toString()
                    val eventBuilder = AnalyticsEventBuilder()
                    eventBuilder.addParam("notification_id", notificationId)
                    getAnalytics().logNotificationEvent("notification", action1, eventBuilder.bundle)
                    val channel = getIntent().getStringExtra("channel")
                    val importance =
                        getIntent().getIntExtra("importance", -1)
                    val isPersonalized = getIntent().getBooleanExtra("is_personalized", false)
                    val appOpenEventBuilder = AnalyticsEventBuilder()
                    appOpenEventBuilder.setSource("notification")
                    appOpenEventBuilder.addParam("notification_id", notificationId)
                    val bundle = appOpenEventBuilder.bundle
                    channel?.let { bundle.putString("channel", it) }
                    // Importance is -1 when the extra is absent; is_personalized is stored as
                    // text.
                    bundle.putInt("importance", importance)
                    bundle.putString("is_personalized", if (isPersonalized) "true" else "false")
                    getAnalytics().logEvent("app_open", "app_open", bundle
                    )
                }
            }
            // Deep-link and push launches always go through the auth and network checks before the
            // profile loads.
            loadPackagesIfAuthenticated()
        }

        // The view model streams and the billing streams are observed for this activity's
        // lifecycle, so their observers stop when it is destroyed.
        viewModel.clickActionEventStream.observe(this, ActivityStateObserver(this, 1))

        viewModel.groupMatrimonyPackageStatus.observe(this, UiEventObserver(this, 2))

        viewModel.groupPackageCampaign.observe(this, CampaignPackageObserver(this))

        payuViewModelPayuPlus.purchaseState.observe(this, PackageListingObserver(this, 1))

        payuViewModelPayuPlus.purchaseFlowParams.observe(this, BillingEventObserver(this, 1))

        val billingEvents = billingClientWrapper!!.events
        val eventHandler = ViewBindingHelper(this, 1)
        billingEvents.observe(this, Event.EventObserver(eventHandler))

        // The gateway named "razorpay" is used, Razorpay if none matches
        var paymentGateway: PaymentGateway? = null
        for (gateway in PaymentGateway.values()) {
            if (gateway.toString().lowercase(Locale.ROOT) == "razorpay".lowercase(Locale.ROOT)) {
                paymentGateway = gateway
                break
            }
        }
        // Checkout is preloaded only for the Razorpay gateway. If preloading throws, the screen
        // shows a toast and closes.
        if ((paymentGateway ?: PaymentGateway.RAZORPAY) == PaymentGateway.RAZORPAY) {
            try {
                Checkout.preload(getApplicationContext())
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                ToastUtils.show(this, getString(R.string.payment_not_completed_try_again))
                finish()
            }
        }
    }

    /**
     * Disposes the repositories' pending work and stops the countdown so no callbacks reach a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        fetchSelfProfile?.dispose()
        paymentNetworkCall?.disposables?.dispose()
        countDownTimer?.cancel()
    }

    /**
     * Sends each click by view id. Each binding is checked for null because its views exist only
     * after its stub has inflated.
     */
    override fun onClick(view: View) {
        val viewId = view.id
        // The focused card's image and inner back button act like the system back button.
        if (null != focusedPackageBinding && (viewId == focusedPackageBinding!!.imageView.id || viewId == focusedPackageBinding!!.cardContent.backButton.id)) {
            onBackPressed()
        } else if (null != headerBinding && viewId == (headerBinding!!.imageLeft as AppCompatImageView).id) {
            onBackPressed()
        } else if ((null != focusedPackageBinding && viewId == focusedPackageBinding!!.button1.id) || (null != headerBinding && viewId == (headerBinding!!.button as LokalMaterialButton).id)) {
            onBuyPackageTabClick(false)
        } else if (null != focusedPackageBinding && viewId == focusedPackageBinding!!.cardContent.buyButton.id) {
            onBuyPackageTabClick(true)
        } else if (null != focusedPackageBinding && viewId == focusedPackageBinding!!.cardContent.viewAllButton.id) {
            if (null == focusedPackageBinding) {
                return
            }
            // "View all" shows the group and slides the focused card left by its own width over
            // 500 ms, then hides it. onBackPressed reverses this.
            focusedPackageBinding!!.group.visibility = View.VISIBLE
            focusedPackageBinding!!.cardContent.container.animate()
                .translationX(-focusedPackageBinding!!.cardContent.container.width.toFloat()).setDuration(500)
                .withEndAction { focusedPackageBinding!!.cardContent.container.visibility = View.GONE }
                .start()
            val profile = matrimonySelfProfile
            getAnalytics().logTap("tap_view_all", "payments", if (null != profile) AppHelpers.buildProfileBundle(this, profile) else null)
        } else if (null != focusedPackageBinding && viewId == focusedPackageBinding!!.button2.id) {
            // Dials the stored contact number, or an empty number when none is stored.
            val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            AppHelpers.dialPhone(
                this,
                defaultSharedPreferences?.getString("contact_us_number", "") ?: ""
            )
        } else if (null != connectionBinding && viewId == (connectionBinding!!.actionButton as LokalMaterialButton).id) {
            // On the connection retry, a deep link with no profile repeats the auth and profile
            // load; otherwise only packages are reloaded.
            if (isPaymentDeepLink() && null == matrimonySelfProfile) {
                loadPackagesIfAuthenticated()
            } else {
                loadPackagesAndBilling()
            }
        }
    }

    /**
     * Back is handled in order. A hidden focused card slides back first. A showing payment dialog
     * that is not being removed swallows the press. Otherwise the tap is logged and the screen
     * closes.
     */
    override fun onBackPressed() {
        if (viewModel.shouldShowCampaignFocusedPackage() && focusedPackageBinding != null && focusedPackageBinding!!.cardContent.container.visibility != View.VISIBLE) {
            if (null != focusedPackageBinding) {
                focusedPackageBinding!!.cardContent.container.visibility = View.VISIBLE
                focusedPackageBinding!!.cardContent.container.animate().translationX(0f).setDuration(500).start()
            }
            return
        }
        if (null != paymentDialog && null != paymentDialog!!.getDialog() && paymentDialog!!.getDialog()!!.isShowing && !paymentDialog!!.isRemoving) {
            return
        }
        val profile = matrimonySelfProfile
        getAnalytics().logEvent(if (null != profile) AppHelpers.buildProfileBundle(this, profile) else null, "tap_back")
        // A deep link not opened from the notification hub redirects to home before finishing;
        // other launches go back normally.
        if (notificationHubOpened) {
            super.onBackPressed()
        } else {
            if (isPaymentDeepLink()) {
                MatrimonyUtils.openHomeRedirect(this)
                finish()
            } else {
                super.onBackPressed()
            }
        }
    }

    companion object {
        /**
         * Starting value of paymentRetryState.
         */
        const val INITIAL_STATE = 0

        @JvmStatic
        fun trackScreenEvent(activity: MatrimonyPackageListingActivityOld, eventType: String?, eventAction: String?) {
            val eventBuilder = AnalyticsEventBuilder()
            val bundle = eventBuilder.bundle
            bundle.putString("category", "matrimony")
            eventBuilder.addParam("action", eventAction)
            activity.getAnalytics().logEvent(bundle, eventType.orEmpty())
        }
    }
}
