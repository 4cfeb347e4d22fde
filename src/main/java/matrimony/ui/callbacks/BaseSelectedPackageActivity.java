package matrimony.ui.callbacks;

import base.BaseActivity;
import lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity;

/**
 * The injector is registered in the constructor so injection runs as soon as a context is
 * available.
 */
public abstract class BaseSelectedPackageActivity extends BaseActivity {
  public boolean injected = false;

  public BaseSelectedPackageActivity() {
    addOnContextAvailableListener(new SelectedPackageInjector2(this));
  }

  @Override
  public final void inject() {
    // The flag makes inject() run once. The cast requires a MatrimonySelectedPackageActivity.
    if (!injected) {
      injected = true;
      ((SelectedPackageInjector) generatedComponent())
          .inject(
              (MatrimonySelectedPackageActivity)
                  this);
    }
  }
}
