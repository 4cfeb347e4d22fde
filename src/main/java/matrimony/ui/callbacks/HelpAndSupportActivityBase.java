package matrimony.ui.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity;

/**
 * Base of HelpAndSupportActivity: injects it from the activity's graph (HelpAndSupportInjector)
 * once, as soon as a context is available, and takes its view models from the app's graph.
 */
public abstract class HelpAndSupportActivityBase extends BaseActivity {
  public boolean injected = false;

  public HelpAndSupportActivityBase() {
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((HelpAndSupportInjector) generatedComponent()).inject((HelpAndSupportActivity) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
