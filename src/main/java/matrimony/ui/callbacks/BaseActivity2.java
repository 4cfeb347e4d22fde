package matrimony.ui.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity;

/**
 * Base of the older MatrimonyProfileDetailsActivity: injects it from the activity's graph once, as
 * soon as a context is available, and takes its view models from the app's graph.
 */
public abstract class BaseActivity2 extends BaseActivity {
  public boolean injected = false;

  public BaseActivity2() {
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((ProfileDetailsComponent) generatedComponent())
          .injectProfileDetails((MatrimonyProfileDetailsActivity) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
