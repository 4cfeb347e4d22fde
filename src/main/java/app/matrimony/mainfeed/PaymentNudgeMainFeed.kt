package app.matrimony.mainfeed

import app.analytics3.Analytics.logScreenView
import app.analytics3.Analytics.logTap
import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import core.AppContextHolder
import app.matrimony.support.CampaignOfferUtils
import colors.parse
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.razorpay.Checkout
import app.home.events.AnalyticsEventBuilder
import app.feed.actions.FeedEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import loader.LoaderOverlay
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.payment.razorpay.PaymentHost
import lokal.feature.matrimony.payment.razorpay.PaymentResult
import lokal.feature.matrimony.payment.razorpay.PaymentUiState
import lokal.feature.matrimony.payment.razorpay.RazorpayViewModel
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import app.profile.usecase.GetPackagesUseCase
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.utils.SourceInfoUtils
import app.matrimony.util.MatrimonyUtils
import paymentnudge.PaymentNudgeDialog
import payments.nudge.PaymentNudgeSheet
import payments.nudge.PaymentSuccessSheet
import payments.nudge.PaymentNudgeVideoSheet
import app.payment.PaymentDialogAction
import app.payment.PaymentDialogResult
import app.payment.PaymentNudgeState
import app.payment.PaymentNudgeVideoState
import app.payment.PaymentSuccessState

/**
 * Preference key read by PaymentCancelScreen; when the key has never been written, getBoolean
 * falls back to true, so the video variant is the default.
 */
const val PAYMENT_CANCEL_VIDEO_FLAG = "show_payment_cancel_video_variant"

/**
 * Runs the payment nudge shown in the feed: after a one-second delay it loads packages once and
 * shows the dialog, then it opens checkout when the payment view model emits options. It then
 * switches on the payment UI state to show the failure activity, the retry sheets after a cancel,
 * the success card or a loader. Both view models are scoped to the hosting activity, so
 * LocalContext must be an AppCompatActivity and their state outlives recompositions of this
 * function.
 */
@Composable
fun PaymentNudgeMainFeed(
    onAction: (FeedEvent) -> Unit,
    razorpayHelper: PaymentHost,
    selfProfile: MatrimonySelfProfile,
    paymentNudgeSource: String,
    onBack: () -> Unit = {}
) {
    val paymentViewModel: RazorpayViewModel =
        hiltViewModel(LocalContext.current as AppCompatActivity)
    val viewModel: PaymentNudgeViewModel =
        hiltViewModel(LocalContext.current as AppCompatActivity)
    // Assigned on every recomposition, so the payment view model keeps "payment_modal" as its
    // current screen while this composable is on screen.
    paymentViewModel.currentScreen = "payment_modal"

    // Everything inside the showCard branch waits on this flag, so package loading, helper wiring
    // and payment observation all start only after the delay below.
    var showCard by remember { mutableStateOf(false) }

    // ----- Effects -----
    // Show the nudge one second after the first composition
    LaunchedEffect(Unit) {
        delay(1000)
        showCard = true
    }

    if (showCard) {
        // Keyed on Unit inside the branch, so the package request, the screen-view log and the
        // shown-count increment run once when the card first appears, not on each recomposition.
        LaunchedEffect(Unit) {
            LoadPackagesEffect(viewModel, selfProfile, paymentNudgeSource)
        }
        // The four positional lambdas are, in order, buy, view details, back and package
        // selection. The first three log a tap with the source and, when one is selected, the
        // selected package's amount, id and type; the selection lambda logs its tapped package
        // instead.
        PaymentNudgeDialog(
            viewModel,
            { matrimonyPackage ->
                val builder = AnalyticsEventBuilder()
                builder.setSource(paymentNudgeSource)
                // The log fields come from viewModel.selectedPackage, while the order below is
                // created for the matrimonyPackage argument handed to this lambda.
                viewModel.selectedPackage?.let {
                    builder.setAmount(it.amount)
                    builder.setPackageId(it.id?.toString())
                    builder.setPackageType(it.packageType)
                }
                logTap(
                    "tap_buy_package",
                    "payment_modal",
                    builder.bundle,
                    "payments"
                )
                // Checkout options come back through paymentViewModel.events and progress through
                // uiState, both collected below. This first attempt passes null in the position
                // where the retry paths pass previousScreen.
                paymentViewModel.createOrder(
                    matrimonyPackage,
                    viewModel.nudgeConfig,
                    paymentNudgeSource,
                    "payment_modal",
                    null
                )
            },
            {
                val builder = AnalyticsEventBuilder()
                builder.setSource(paymentNudgeSource)
                viewModel.selectedPackage?.let {
                    builder.setAmount(it.amount)
                    builder.setPackageId(it.id?.toString())
                    builder.setPackageType(it.packageType)
                }
                logTap(
                    "tap_view_package_detail",
                    "payment_modal",
                    builder.bundle,
                    "payments"
                )
                // Navigation to the full plans view is handed back to the caller as a FeedEvent.
                onAction(FeedEvent.FemaleEvent.SeePlans(paymentNudgeSource))
            },
            {
                val builder = AnalyticsEventBuilder()
                builder.setSource(paymentNudgeSource)
                viewModel.selectedPackage?.let {
                    builder.setAmount(it.amount)
                    builder.setPackageId(it.id?.toString())
                    builder.setPackageType(it.packageType)
                }
                logTap(
                    "tap_back",
                    "payment_modal",
                    builder.bundle,
                    "payments"
                )
                onBack()
            },
            { matrimonyPackage ->
                val builder = AnalyticsEventBuilder()
                builder.setSource(paymentNudgeSource)
                if (matrimonyPackage != null) {
                    builder.setAmount(matrimonyPackage.amount)
                    builder.setPackageId(matrimonyPackage.id?.toString())
                    builder.setPackageType(matrimonyPackage.packageType)
                }
                logTap(
                    "tap_package",
                    "payment_modal",
                    builder.bundle,
                    "payments"
                )
                // The tapped package is matched by equality against the loaded campaign's list, so
                // a package that is not in the list, or a null tap, clears the selection; the same
                // result is stored in packageState and selectedPackage.
                viewModel.packageState.update { _ ->
                    val packageItem = (viewModel.nudgeState.value as PackageCampaign?)
                        ?.packages?.find { it == matrimonyPackage }
                    viewModel.selectedPackage = packageItem
                    packageItem
                }
            }
        )

        // The nullable cast means a context that is not an Activity simply skips the wiring below.
        val activity = LocalContext.current as? Activity
        // The helper is wired only while its activity or callback is missing; once both are set
        // they stay, and every payment result then flows into paymentViewModel.onPaymentResult,
        // which moves uiState.
        if ((razorpayHelper.activity == null || razorpayHelper.onResult == null) && activity != null) {
            razorpayHelper.activity = activity
            razorpayHelper.onResult = { result -> paymentViewModel.onPaymentResult(result) }
        }

        // Starts as null so no checkout opens until the view model emits; each new options value
        // restarts the effect below.
        val checkoutOptions by paymentViewModel.events.collectAsState(initial = null)
        LaunchedEffect(checkoutOptions) {
            checkoutOptions?.let { options ->
                val checkoutActivity = razorpayHelper.activity
                // With no activity wired, emitted options are dropped without opening checkout.
                if (checkoutActivity != null) {
                    val keyId = options.getString("KEY_ID")
                    val checkout = Checkout()
                    checkout.setKeyID(keyId)
                    try {
                        // If opening checkout throws, the exception is fed through the same result
                        // callback as a Failure, so the UI handles it like any other failed
                        // payment.
                        checkout.open(checkoutActivity, options)
                    } catch (e: Exception) {
                        e.toString()
                        razorpayHelper.onResult?.invoke(PaymentResult.Failure(e))
                    }
                }
            }
        }

        val paymentState by paymentViewModel.uiState.collectAsState()
        // Stays null until a returning activity supplies a "source" extra; the reorder in the
        // launcher then uses it instead of paymentNudgeSource.
        var paymentSource by remember { mutableStateOf<String?>(null) }
        // Holds the screen the latest attempt came from. It starts as "payment_modal", is changed
        // by the launcher result and by retries on the cancel sheets, and is passed with new
        // orders and to the result sheets.
        var previousScreen by remember { mutableStateOf("payment_modal") }

        val launcher = rememberLauncherForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Result code 246 restarts the payment with the returned source and screen
            if (result.resultCode == 246) {
                // Any other result code, including RESULT_CANCELED from a plain back press, does
                // nothing and the UI state stays as it was.
                val data = result.data
                // Only the presence of "previous_screen" matters. For example, data with
                // previous_screen "x" and source "s" sets previousScreen to
                // "failed_payment_screen" and paymentSource to "s", then reorders the selected
                // package.
                if (data != null && data.getStringExtra("previous_screen") != null) {
                    previousScreen = "failed_payment_screen"
                }
                if (data != null) {
                    val source = data.getStringExtra("source")
                    if (source != null) {
                        paymentSource = source
                    }
                }
                paymentViewModel.createOrder(
                    viewModel.selectedPackage,
                    viewModel.nudgeConfig,
                    paymentSource,
                    "payment_modal",
                    previousScreen
                )
            }
        }

        when (paymentState) {
            is PaymentUiState.Error -> {
                // Keyed on the state object, so the failure activity is launched once per distinct
                // Error value rather than on every recomposition.
                LaunchedEffect(paymentState) {
                    val selectedPackage = viewModel.selectedPackage
                    val failedFromScreen = previousScreen
                    // Started through the launcher so that its result can restart payment; the
                    // "payment_uuid" extra carries the previousScreen name.
                    val intent = Intent("get.lokal.hyderabadmatrimony.PaymentFailedActivity.action.VIEW")
                    intent.putExtra("matrimony_package_extra", selectedPackage)
                    intent.putExtra("matrimony_source_extra", paymentNudgeSource)
                    intent.putExtra("payment_uuid", failedFromScreen)
                    launcher.launch(intent)
                }
            }

            is PaymentUiState.Cancelled -> {
                // Both the selected package and the loaded campaign are needed to build the cancel
                // sheet; if either is missing, the function returns and nothing more is drawn in
                // this composition.
                val selectedPackage = viewModel.selectedPackage
                val campaign = viewModel.nudgeState.value
                if (selectedPackage == null || campaign == null) {
                    return
                }
                // A retry reorders the same package, passing the sheet's own name as the screen
                // (for example "no_payment_screen" from the video sheet) and the old
                // previousScreen, then stores that name. The next failure or success then reports
                // it.
                PaymentCancelScreen(
                    selectedPackage,
                    campaign,
                    previousScreen,
                    paymentNudgeSource
                ) { retryFromScreen ->
                    paymentViewModel.createOrder(
                        selectedPackage,
                        viewModel.nudgeConfig,
                        paymentNudgeSource,
                        retryFromScreen,
                        previousScreen
                    )
                    previousScreen = retryFromScreen
                }
            }

            is PaymentUiState.Success -> {
                val selectedPackage = viewModel.selectedPackage
                if (selectedPackage != null) {
                    // The success card's okay button opens the home redirect and finishes the
                    // activity; with no activity, the tap does nothing.
                    PaymentPackageCard(
                        selectedPackage,
                        {
                            if (activity != null) {
                                MatrimonyUtils.openHomeRedirect(activity)
                                activity.finish()
                            }
                        },
                        paymentNudgeSource,
                        previousScreen
                    )
                }
            }

            is PaymentUiState.Idle -> {}

            is PaymentUiState.OrderCreating -> {
                // Shows a loader while the order is being created; Idle and any other state draw
                // nothing here.
                PaymentStatusIcon(ValidationState.Loading)
            }

            else -> {}
        }
    }
}

/**
 * Not composable; it runs inside the LaunchedEffect. It asks for the gender-specific package
 * campaign, with results going to PackageCampaignHandler, then logs the screen view. The log reads
 * selectedPackage as it stands at that moment.
 */
private fun LoadPackagesEffect(
    viewModel: PaymentNudgeViewModel,
    selfProfile: MatrimonySelfProfile,
    source: String
) {
    val gender = selfProfile.gender
    // Without a gender, the request is skipped and a non-fatal exception is recorded in
    // Crashlytics; the screen view is still logged.
    if (gender != null) {
        viewModel.requestExecutor.execute(
            viewModel.nudgeRepository,
            GetPackagesUseCase.Input(gender),
            EmptyAction,
            PackageCampaignHandler(viewModel),
            IgnoreCodeMsg
        )
    } else {
        Firebase.crashlytics.recordException(
            Throwable("PaymentNudgeViewModel getPackages: SelfProfile is null!")
        )
    }
    val dialogOpenedBuilder = AnalyticsEventBuilder()
    dialogOpenedBuilder.setSource(source)
    viewModel.selectedPackage?.let {
        dialogOpenedBuilder.setAmount(it.amount)
        dialogOpenedBuilder.setPackageId(it.id?.toString())
        dialogOpenedBuilder.setPackageType(it.packageType)
    }
    logScreenView(
        "viewed_payments_screen",
        "payment_modal",
        dialogOpenedBuilder.bundle,
        "payments"
    )

    // These two steps run whether or not the request was made, so the shared flag and the
    // persisted counter change even when gender is null.
    CampaignOfferUtils.packageScreenSuppressed = true
    SourceInfoUtils.increment(AppContextHolder.application, "package_screen_auto_shown_count")
}

/**
 * After a cancelled payment, picks the video sheet when the preference allows it and the campaign
 * has a cancel video URL; otherwise it shows the plain package summary sheet.
 */
@Composable
fun PaymentCancelScreen(
    matrimonyPackage: MatrimonyPackage,
    packageCampaign: PackageCampaign,
    previousScreen: String,
    analyticsSource: String,
    onRetry: (String) -> Unit
) {
    val application = AppContextHolder.application
    var shouldShowVideo = true
    if (application != null) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        // Traced: with an application and no stored key, the value is true; with no application,
        // it stays true; if prefs were null, it becomes false.
        shouldShowVideo = prefs?.getBoolean(PAYMENT_CANCEL_VIDEO_FLAG, true) ?: false
    }
    if (shouldShowVideo) {
        val videoUrl = packageCampaign.paymentCancelVideoUrl
        if (videoUrl != null) {
            NoPaymentScreen(
                matrimonyPackage = matrimonyPackage,
                videoUrl = videoUrl,
                previousScreen = previousScreen,
                analyticsSource = analyticsSource,
                onRetry = onRetry
            )
        } else {
            PaymentPackageSummary(
                matrimonyPackage = matrimonyPackage,
                previousScreen = previousScreen,
                analyticsSource = analyticsSource,
                onRetry = onRetry
            )
        }
    } else {
        PaymentPackageSummary(
            matrimonyPackage = matrimonyPackage,
            previousScreen = previousScreen,
            analyticsSource = analyticsSource,
            onRetry = onRetry
        )
    }
}

@Composable
fun PaymentPackageCard(
    matrimonyPackage: MatrimonyPackage,
    onClick: () -> Unit,
    analyticsSource: String,
    previousScreen: String
) {
    // An unparseable or missing color falls back to white, and the gradient runs from white to the
    // package background. A missing title, unlock count or validity becomes an empty string.
    val packageCardState = PaymentSuccessState(
        gradientColors = listOf(
            Color.White,
            parse(matrimonyPackage.backgroundColor, Color.White)
        ),
        title = matrimonyPackage.title ?: "",
        iconCircleColor = parse(matrimonyPackage.iconColor, Color.White),
        matrimonyPackage = matrimonyPackage,
        previousScreen = previousScreen,
        analyticsSource = analyticsSource,
        packageUnlocks = matrimonyPackage.packageDetails?.noOfUnlocks?.value ?: "",
        packageDurationDays = matrimonyPackage.packageDetails?.planValidity?.value ?: ""
    )
    PaymentSuccessSheet(
        state = packageCardState,
        onDismiss = { result ->
            // Only the okay button goes on; swiping the sheet away does nothing more.
            if (result is PaymentDialogResult.Dismiss && result.isOkayBtn) {
                onClick()
            }
        },
    )
}

@Composable
fun NoPaymentScreen(
    matrimonyPackage: MatrimonyPackage,
    videoUrl: String,
    previousScreen: String,
    analyticsSource: String,
    onRetry: (String) -> Unit
) {
    // paymentUUID stays null here; price, unlocks and validity texts fall back to empty strings.
    val packageState = PaymentNudgeVideoState(
        videoUrl = videoUrl,
        packagePrice = matrimonyPackage.packageDetails?.packagePrice?.value ?: "",
        packageUnlocks = matrimonyPackage.packageDetails?.noOfUnlocks?.value ?: "",
        packageDurationDays = matrimonyPackage.packageDetails?.planValidity?.value ?: "",
        iconCircleColor = parse(matrimonyPackage.iconColor, Color.White),
        matrimonyPackage = matrimonyPackage,
        paymentUUID = null,
        analyticsSource = analyticsSource,
        previousScreen = previousScreen
    )

    // Only a BuyPackage action retries, labelled "no_payment_screen"; every other action is
    // ignored.
    PaymentNudgeVideoSheet(
        state = packageState,
        onEvent = { action ->
            when (action) {
                is PaymentDialogAction.BuyPackage -> onRetry("no_payment_screen")
                else -> {}
            }
        },
    )
}

@Composable
fun PaymentPackageSummary(
    matrimonyPackage: MatrimonyPackage,
    previousScreen: String,
    analyticsSource: String,
    onRetry: (String) -> Unit
) {
    // Unlike PaymentPackageCard, null colors are turned into an empty string before parse, and
    // parse then falls back to white.
    val packageCardState = PaymentNudgeState(
        packageName = matrimonyPackage.title ?: "",
        packageNameColor = parse(matrimonyPackage.iconColor ?: "", Color.White),
        packagePrice = matrimonyPackage.packageDetails?.packagePrice?.value ?: "",
        packageUnlocks = matrimonyPackage.packageDetails?.noOfUnlocks?.value ?: "",
        packageDurationDays = matrimonyPackage.packageDetails?.planValidity?.value ?: "",
        packageGradient = listOf(
            Color.White,
            parse(matrimonyPackage.backgroundColor ?: "", Color.White)
        ),
        paymentUUID = null,
        matrimonyPackage = matrimonyPackage,
        previousScreen = previousScreen,
        analyticsSource = analyticsSource
    )
    PaymentNudgeSheet(
        state = packageCardState,
        onDismiss = remember(onRetry) { RetryResultListener(onRetry) }
    )
}

@Composable
fun PaymentStatusIcon(
    state: ValidationState
) {
    // Only Loading and ValidationInProgress draw a loader, each with its own string resource;
    // every other state draws nothing.
    when (state) {
        ValidationState.Loading -> {
            LoaderOverlay(stringResource(2132018449))
        }

        ValidationState.ValidationInProgress -> {
            LoaderOverlay(stringResource(2132019210))
        }

        else -> {}
    }
}
