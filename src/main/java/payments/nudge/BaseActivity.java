package payments.nudge;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import lokal.feature.matrimony.ui.features.payments.PaymentFailedActivity;

/**
 * Base of PaymentFailedActivity: injects it once a context is available; its view models come
 * from the app's view-model graph.
 */
public abstract class BaseActivity extends app.base.BaseActivity {
  public boolean injected = false;

  public BaseActivity() {
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final void inject() {
    // The flag makes injection run once, however often the listener fires.
    if (!injected) {
      injected = true;
      ((PaymentFailedInjector) generatedComponent()).inject((PaymentFailedActivity) this);
    }
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
