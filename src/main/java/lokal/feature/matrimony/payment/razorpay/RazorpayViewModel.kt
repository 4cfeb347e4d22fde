/*
 * Runs one Razorpay payment from order creation to server verification and reports progress
 * through uiState. createOrder sends the package through the order handler, stores the returned
 * order and its row id, builds the checkout options and emits them on events. The UI sends the
 * checkout result back to onPaymentResult, which saves the payment id and signature in
 * PrefsCounter, runs the verify handler and updates uiState. createOrder has to succeed before a
 * success result arrives: otherwise the row id is read as -1 and the purchase analytics, which
 * need order, are skipped.
 */
package lokal.feature.matrimony.payment.razorpay

import app.analytics3.Analytics
import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import core.AppContextHolder as AppContext
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import com.lokal.network.models.CodeMsg
import app.home.events.AnalyticsEventBuilder
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import lokal.libraries.common.analytics.EventType
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage
import lokal.libraries.common.api.datamodels.payment.RazorpayOrder
import lokal.libraries.common.utils.PrefsCounter
import lokal.feature.matrimony.R
import org.json.JSONObject
import actions.ActionHandler as RequestHandler
import matrimony.payment.NewMatrimonyHandler
import matrimony.payment.PaymentVerifyHandler

/**
 * Both handlers run only through apiExecutor, which gets its scope in init before any execute
 * call.
 */
class RazorpayViewModel(
    private val createOrderUseCase: NewMatrimonyHandler,
    private val verifyPaymentUseCase: PaymentVerifyHandler,
    private val apiExecutor: RequestHandler,
) : ViewModel() {

    /**
     * Starts Idle. Because a StateFlow skips a value equal to the current one, setting the same
     * state twice emits only once.
     */
    private val mutableUiState = MutableStateFlow<PaymentUiState>(PaymentUiState.Idle)
    val uiState: StateFlow<PaymentUiState> = mutableUiState

    // Razorpay checkout options
    private val mutableEvents = MutableSharedFlow<JSONObject>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    /**
     * The shared flow has no replay, so options emitted while nothing is collecting are dropped.
     * The UI must collect before createOrder succeeds. With one extra buffer slot and DROP_OLDEST,
     * tryEmit never suspends.
     */
    val events: SharedFlow<JSONObject> = mutableEvents

    /**
     * Set only when createOrder succeeds. Verification reads it to supply the purchase amount.
     */
    private var order: RazorpayOrder? = null
    /**
     * The screen name used in analytics. The currentScreen parameter of createOrder hides this
     * field and does not change it.
     */
    var currentScreen: String? = null

    init {
        // Gives the request handler this ViewModel's coroutine scope before any request is made.
        apiExecutor.scope = viewModelScope
    }

    /**
     * Turns each result into a UI state. The verify callbacks call this method again with
     * PaymentComplete or Failure, which replaces the Success state set just below.
     */
    fun onPaymentResult(result: PaymentResult) {
        when (result) {
            is PaymentResult.RazorpaySuccess -> {
                val application = AppContext.application
                // The default of -1 applies when createOrder never stored a row id. Whatever is
                // read is copied to the successful-order key.
                val orderRowId = PrefsCounter.getInt(
                    application,
                    -1,
                    "razorpay_order_row_id"
                )
                PrefsCounter.putInt(
                    application,
                    orderRowId,
                    "razorpay_successful_order_row_id"
                )

                result.paymentData?.let {
                    // Verification runs only when both the signature and the payment id are
                    // non-empty. Otherwise the only effect is the Success state at the end of this
                    // branch.
                    if (!TextUtils.isEmpty(it.signature) && !TextUtils.isEmpty(it.paymentId)) {
                        PrefsCounter.putString(
                            application,
                            "razorpay_payment_signature",
                            it.signature
                        )
                        PrefsCounter.putString(
                            application,
                            "razorpay_payment_id",
                            it.paymentId
                        )

                        // The status is set to 3 before the request. Verify success changes it to
                        // 2, and on error it stays 3.
                        PrefsCounter.putInt(
                            application,
                            3,
                            "razorpay_payment_status"
                        )


                        apiExecutor.execute(
                            useCase = verifyPaymentUseCase,
                            input = PaymentVerifyHandler.Input(
                                it.paymentId,
                                it.signature,
                                orderRowId
                            ),
                            onSuccess = { _: Any? ->
                                PrefsCounter.putInt(
                                    AppContext.application,
                                    2,
                                    "razorpay_payment_status"
                                )
                                trackScreen("success")
                                val bundle = Bundle().apply {
                                    putString("currency", "INR")
                                    putString("content_type", "product")
                                    // Here it is still the PaymentData, because the order?.let
                                    // below has not yet shadowed it.
                                    putString("content", it.toString())
                                }
                                order?.let {
                                    // Inside this let, it is the stored order. "value" is added
                                    // after logPurchase, so only the in_app_purchase event carries
                                    // it.
                                    Analytics.logPurchase(it.amount.toLong(), bundle)
                                    bundle.putInt("value", it.amount)
                                    Analytics.logEvent(
                                        "in_app_purchase",
                                        "conversion",
                                        currentScreen,
                                        null,
                                        bundle
                                    )
                                }
                                onPaymentResult(PaymentResult.PaymentComplete)
                            },
                            onError = { msg ->
                                trackScreen("failure")
                                onPaymentResult(PaymentResult.Failure(Throwable(msg.msg)))
                            }
                        )
                    }
                }

                // Set right after execute is called, whether or not verification started. The
                // callbacks move the state on to Complete or Error later.
                mutableUiState.value = PaymentUiState.Success
            }

            is PaymentResult.Failure -> {
                mutableUiState.value = PaymentUiState.Error(result.throwable)
            }

            is PaymentResult.Cancelled -> {
                mutableUiState.value = PaymentUiState.Cancelled
            }

            PaymentResult.PaymentComplete -> {
                mutableUiState.value = PaymentUiState.Complete
            }
        }
    }

    /**
     * Logs a payment_validation event with screenName as the status. type is fixed to Tap, so only
     * the logTap branch ever runs.
     */
    private fun trackScreen(screenName: String) {
        val builder = AnalyticsEventBuilder()
        val bundle = builder.bundle
        bundle.putString("category", "matrimony")
        builder.setStatus(screenName)
        val type: EventType = EventType.Tap
        // A null currentScreen is logged as an empty string.
        val screenSource = currentScreen ?: ""
        if (type == EventType.ScreenView) {
            Analytics.logScreenView("payment_validation", screenSource, bundle, "")
        } else if (type == EventType.Tap) {
            Analytics.logTap("payment_validation", screenSource, bundle, "")
        } else if (type == EventType.Impression) {
            Analytics.logEvent("payment_validation", "impression", screenSource, "", bundle)
        }
    }

    /**
     * Returns silently, without changing uiState, when the package, its decimal amount or its id
     * is null.
     */
    fun createOrder(
        packageItem: MatrimonyPackage?,
        packagesMetaData: JsonObject?,
        source: String?,
        currentScreen: String,
        entryPoint: String?
    ) {
        // Scales the decimal amount by 100. For example, 499.5 becomes 49950.0, which is passed to
        // the handler as a Double.
        val amountId: Number? = packageItem?.amountInDecimal?.times(100)
        val packageId: Number? = packageItem?.id

        if (amountId == null || packageId == null) {
            return
        }

        apiExecutor.execute(
            useCase = createOrderUseCase,
            input = NewMatrimonyHandler.Input(
                amountId.toDouble(),
                packageId.toInt(),
                packageItem?.offerIds,
                packagesMetaData
            ),
            onStart = {},
            onSuccess = { order: RazorpayOrder? ->
                val eventBuilder = AnalyticsEventBuilder()
                    .setPackageType(packageItem?.packageType)
                    .setAmount(packageItem?.amount)
                    .setPackageId(packageItem?.id.toString())
                    .setSource(source)
                    .setEntryPoint(entryPoint)
                val type: EventType = EventType.Tap
                val eventBundle = eventBuilder.bundle
                if (type == EventType.ScreenView) {
                    Analytics.logScreenView("order_create", currentScreen, eventBundle, "payments")
                } else if (type == EventType.Tap) {
                    Analytics.logTap("order_create", currentScreen, eventBundle, "payments")
                } else if (type == EventType.Impression) {
                    Analytics.logEvent("order_create", "impression", currentScreen, "payments", eventBundle)
                }

                order?.let {
                    // The row id is saved so onPaymentResult can read it after checkout returns.
                    this.order = it

                    PrefsCounter.putInt(
                        AppContext.application,
                        it.orderRowId,
                        "razorpay_order_row_id"
                    )

                    // The checkout options take the order id, amount and key from the order
                    // returned by the server.
                    val options = JSONObject().apply {
                        put("name", "Example Brand")
                        put("order_id", it.id)
                        put("currency", "INR")
                        put("amount", it.amount)
                        put("readonly", JSONObject().put("contact", true))
                        val application = AppContext.application
                        // Without an application context, preferences is null. org.json's put with
                        // a null value removes the key, so prefill ends up empty.
                        val preferences: SharedPreferences? = if (application == null) {
                            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                            null
                        } else {
                            PreferenceManager.getDefaultSharedPreferences(application)
                        }
                        put(
                            "prefill",
                            JSONObject()
                                .put(
                                    "contact",
                                    preferences?.getString(
                                        "phonenumber",
                                        null
                                    )
                                )
                        )
                        // Card, EMI and pay-later are disabled. Only UPI, netbanking and wallet
                        // are offered.
                        put(
                            "method", JSONObject()
                                .put("card", false)
                                .put("upi", true)
                                .put("netbanking", true)
                                .put("wallet", true)
                                .put("emi", false)
                                .put("paylater", false)
                        )
                        put(
                            "KEY_ID",
                            it.razorpayKeyId
                        )
                        // The colour resource as a hex string, as checkout reads it
                        put("theme", JSONObject().put("color", String.format("#%06X", 0xFFFFFF and AppContext.application!!.getColor(R.color.brand_primary))))
                    }

                    // Set after the options are fully built, just before they are emitted.
                    mutableUiState.value = PaymentUiState.OrderCreating
                    // Emit the checkout options to start Razorpay
                    mutableEvents.tryEmit(options)

                } ?: onCreateOrderFailure(CodeMsg(101, "Order creation failed"))
            },
            onError = ::onCreateOrderFailure
        )
    }

    /**
     * Used both for request errors and for a null order. Only the message text is kept, inside a
     * new Throwable.
     */
    private fun onCreateOrderFailure(msg: CodeMsg) {
        mutableUiState.update { PaymentUiState.Error(Throwable(msg.msg)) }
    }
}
