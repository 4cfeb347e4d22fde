/*
 * Base for the selected package screen. Its constructor registers a listener whose callback calls
 * inject, which injects through the generated component only once, guarded by the injected flag.
 * The generated component and this activity are cast to their concrete types, so a different
 * subclass throws ClassCastException.
 */
package matrimony.ui.callbacks;

import app.base.BaseActivity;
import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;

public abstract class BaseSelectedPackageActivity extends BaseActivity {
  public boolean injected = false;

  public BaseSelectedPackageActivity() {
    addOnContextAvailableListener(new SelectedPackageInjector2(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      // Set before injecting, so a repeated callback returns at once.
      injected = true;
      ((SelectedPackageInjector) generatedComponent())
          .inject(
              (MatrimonySelectedPackageActivity)
                  this);
    }
  }

  // The write-to-us form takes its view model from this screen, through the app's view-model graph.
  @androidx.annotation.NonNull
  @Override
  public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }
}
