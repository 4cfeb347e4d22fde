package homebase;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base of HomeActivity: injects it once a context is available, and makes its view models from
 * the app's graph.
 */
public abstract class BaseHomeActivity extends BaseActivity {
  public boolean injected = false;

  public BaseHomeActivity() {
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final void inject() {
    // The flag makes injection run once, however often the listener fires.
    if (!injected) {
      injected = true;
      ((HomeActivityInjector) generatedComponent()).inject(this);
    }
  }

  // View models come from the app's graph, as in the other Hilt-style activity bases.
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
