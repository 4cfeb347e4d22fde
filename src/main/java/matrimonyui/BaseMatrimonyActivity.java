package matrimonyui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.analytics3.AnalyticsTracker;
import app.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;

/**
 * Base of MatrimonyPackageListingActivityOld: injects it once a context is available; its view
 * models come from the app's view-model graph, and [getAnalytics] is its screen's analytics.
 */
public abstract class BaseMatrimonyActivity extends BaseActivity {
  public boolean injected = false;

  public BaseMatrimonyActivity() {
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final void inject() {
    // The flag makes injection run once, however often the listener fires.
    if (!injected) {
      injected = true;
      ((PackageListingOldInjector) generatedComponent())
          .inject((MatrimonyPackageListingActivityOld) this);
    }
  }

  /** The screen's analytics, named for this screen. */
  public AnalyticsTracker getAnalytics() {
    return createEventBuilder();
  }

  // Its view models come from the app's view-model graph, as Hilt's factories hand them on.
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
