package feed.redirection.boot;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity;

/**
 * Base of HomeRedirectionActivity: injects it once a context is available; its view model comes
 * from the app's view-model graph.
 */
public abstract class RedirectionActivityBase extends BaseActivity {
  public boolean injected = false;

  public RedirectionActivityBase() {
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final void inject() {
    // The flag makes injection run once, however often the listener fires.
    if (!injected) {
      injected = true;
      ((RedirectionActivityInjector) generatedComponent()).inject((HomeRedirectionActivity) this);
    }
  }

  // Its view model comes from the app's view-model graph, as Hilt's factories hand it on.
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
