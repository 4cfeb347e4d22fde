package payments.nudge;

import lokal.feature.matrimony.ui.features.payments.PaymentFailedActivity;

/**
 * BaseActivity casts generatedComponent() to this type, so the component must implement it.
 */
public interface PaymentFailedInjector {
    void inject(PaymentFailedActivity paymentFailedActivity);
}
