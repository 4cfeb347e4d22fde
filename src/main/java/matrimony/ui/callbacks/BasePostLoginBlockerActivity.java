/*
 * Base for the post-login blocker screen, built on ComponentActivity. Its constructor registers a
 * listener that injects once a context is available, and view models come from Hilt's activity
 * factory wrapping the default one. The component manager is built lazily with double-checked
 * locking on a volatile field and a dedicated lock, so concurrent first calls share one manager.
 */
package matrimony.ui.callbacks;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BasePostLoginBlockerActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;
  public final Object componentLock = new Object();
  /**
   * The injector checks and sets this so that injection runs once.
   */
  public boolean injected = false;

  public BasePostLoginBlockerActivity() {
    addOnContextAvailableListener(new PostLoginBlockerInjector(this));
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
