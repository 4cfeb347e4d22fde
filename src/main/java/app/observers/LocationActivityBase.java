/*
 * Activity base that injects itself as a LocationActivity once. The constructor registers a
 * listener that calls inject when the activity's context becomes available, and the injected flag
 * stops repeat injection.
 */
package app.observers;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import get.lokal.matrimony.ui.activity.LocationActivity;

public abstract class LocationActivityBase extends BaseActivity {
  public boolean injected = false;

  public LocationActivityBase() {
    addOnContextAvailableListener(new LocationInjectionListener(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      // The flag is set before injecting, so a second call, even one made during injection,
      // returns at once. The cast throws if the subclass is not a LocationActivity.
      injected = true;
      ((LocationActivityInjector) generatedComponent()).inject((LocationActivity) this);
    }
  }

  // View models come from the app's graph, as in the other Hilt-style activity bases.
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
