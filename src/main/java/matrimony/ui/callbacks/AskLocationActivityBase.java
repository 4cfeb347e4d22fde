/*
 * Activity base that lazily creates one Hilt ActivityComponentManager and hands out its component.
 * It also supplies Hilt's view-model factory, wrapped around the default one. The constructor
 * registers an AskLocationListener, which reads and sets the injected flag.
 */
package matrimony.ui.callbacks;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class AskLocationActivityBase extends ComponentActivity
    implements GeneratedComponentManager<Object> {

  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public AskLocationActivityBase() {
    addOnContextAvailableListener(new AskLocationListener(this));
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The volatile field lets the unlocked check see a manager published
    // by another thread, and the second check under the lock stops two threads from each creating
    // a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
