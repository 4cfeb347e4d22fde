/*
 * Turns user actions on the failed-payment screen into analytics events and navigation. It reads
 * the package, source and payment id from the hosting PaymentFailedActivity. Each handled action
 * builds an event bundle and sends it through logFailedPaymentEvent, which picks the Analytics
 * call by event type. Going back then finishes the activity, asking for help opens the help
 * screen, and trying again hands a result to the caller before finishing.
 */
package lokal.feature.matrimony.ui.features.payments

import android.content.Intent
import android.os.Bundle
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import app.payment.PaymentNudgeAction
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import lokal.libraries.common.analytics.EventType

class FailedPaymentActionHandler(
    private val activity: PaymentFailedActivity,
) : Function1<PaymentNudgeAction, Unit> {
    override fun invoke(action: PaymentNudgeAction) {
        action.toString()
        when (action) {
            PaymentNudgeAction.GoBack -> {
                // The back tap logs only the payment id, so its bundle is sent even when no
                // package was passed in.
                logFailedPaymentEvent("tap_back", EventType.Tap, AnalyticsEventBuilder().apply {
                    setUniqueId(activity.paymentUuid)
                }.bundle)
                activity.finish()
            }
            PaymentNudgeAction.ContactUs -> {
                // With no selected package, let yields null and the tap is logged with a null
                // bundle, which drops the payment id as well.
                logFailedPaymentEvent("tap_help", EventType.Tap, activity.selectedPackage?.let {
                    AnalyticsEventBuilder().apply {
                        setAmount(it.amount)
                        setPackageId(it.id?.toString())
                        setPackageType(it.packageType)
                        setUniqueId(activity.paymentUuid)
                    }.bundle
                })
                activity.startActivity(Intent(activity, HelpAndSupportActivity::class.java))
            }
            PaymentNudgeAction.TryAgain -> {
                logFailedPaymentEvent("tap_buy_package", EventType.Tap, activity.selectedPackage?.let {
                    AnalyticsEventBuilder().apply {
                        setAmount(it.amount)
                        setPackageId(it.id?.toString())
                        setPackageType(it.packageType)
                        setUniqueId(activity.paymentUuid)
                        setSource(activity.source)
                    }.bundle
                })
                // The activity that started this one for a result receives the source and previous
                // screen as extras in its result callback, together with this result code.
                activity.setResult(246, Intent().apply {
                    putExtra("source", activity.source)
                    putExtra("previous_screen", activity.previousScreen)
                })
                activity.finish()
            }
            PaymentNudgeAction.ScreenViewed -> {
                logFailedPaymentEvent("viewed_failed_payment_card", EventType.ScreenView, activity.selectedPackage?.let {
                    AnalyticsEventBuilder().apply {
                        setAmount(it.amount)
                        setPackageId(it.id?.toString())
                        setPackageType(it.packageType)
                        setUniqueId(activity.paymentUuid)
                    }.bundle
                })
            }
            else -> {}
        }
    }
}

// Sends a failed-payment-screen event to the analytics call matching its type
private fun logFailedPaymentEvent(eventName: String, type: EventType, bundle: Bundle?) {
    // Impression events go through the general logEvent call with an explicit impression label.
    // Any other event type is dropped without logging.
    when (type) {
        EventType.ScreenView -> Analytics.logScreenView(eventName, "failed_payment_screen", bundle, "payments")
        EventType.Tap -> Analytics.logTap(eventName, "failed_payment_screen", bundle, "payments")
        EventType.Impression -> Analytics.logEvent(eventName, "impression", "failed_payment_screen", "payments", bundle)
        else -> {}
    }
}
