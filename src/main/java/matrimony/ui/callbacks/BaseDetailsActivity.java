package matrimony.ui.callbacks;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivityV2;

/**
 * Base of MatrimonyProfileDetailsActivityV2: injects it from the activity's graph once, as soon as
 * a context is available, and takes its view models from the app's graph.
 */
public abstract class BaseDetailsActivity extends BaseActivity {
  public boolean injected = false;

  /** The activity graph's entry point for this screen. */
  public interface Injector {
    void injectDetails(MatrimonyProfileDetailsActivityV2 activity);
  }

  public BaseDetailsActivity() {
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((Injector) generatedComponent()).injectDetails((MatrimonyProfileDetailsActivityV2) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
