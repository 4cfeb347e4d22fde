package feed.redirection.boot;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity;

/**
 * Base of HomeRedirectionActivity: injects it once a context is available, and makes its view
 * model from the activity's graph.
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

  // The screen has one view model; the graph builds it.
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    RedirectionActivityInjector component = (RedirectionActivityInjector) generatedComponent();
    return new ViewModelProvider.Factory() {
      @NonNull
      @Override
      @SuppressWarnings("unchecked")
      public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) component.homeRedirectionViewModel();
      }
    };
  }
}
