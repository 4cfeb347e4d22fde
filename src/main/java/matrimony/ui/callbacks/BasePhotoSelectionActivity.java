/*
 * Base for the photo selection screen. The listener registered in the constructor calls inject,
 * which uses the injected flag to run only once and casts the generated component and this
 * activity to their concrete types. View models come from Hilt's activity factory.
 */
package matrimony.ui.callbacks;

import app.base.BaseActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity;

public abstract class BasePhotoSelectionActivity extends BaseActivity {
  public boolean injected = false;

  public BasePhotoSelectionActivity() {
    addOnContextAvailableListener(new PhotoSelectionInjector2(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((PhotoSelectionInjector) generatedComponent())
          .inject(
              (MatrimonyProfilePhotoSelectionActivity)
                  this);
    }
  }

  /** Its view models come from the app's graph. */
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
