/*
 * Base for the self profile detail screen. The listener from the constructor calls inject, which
 * runs injectSelfProfileDetail once, guarded by the injected flag. View models come from Hilt's
 * activity factory wrapping the default one.
 */
package matrimony.ui.callbacks;

import app.base.BaseActivity;
import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity;

public abstract class BaseSelfProfileDetailActivity extends BaseActivity {
  public boolean injected = false;

  public BaseSelfProfileDetailActivity() {
    addOnContextAvailableListener(new SelfProfileDetailInjector(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      // Set first, so later calls skip injection.
      injected = true;
      ((SelfProfileDetailComponent) generatedComponent())
          .injectSelfProfileDetail(
              (MatrimonySelfProfileDetailActivity)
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
