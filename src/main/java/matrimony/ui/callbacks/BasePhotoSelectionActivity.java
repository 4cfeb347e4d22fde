package matrimony.ui.callbacks;

import base.BaseActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity;

/**
 * The injector is registered in the constructor so injection runs as soon as the activity's
 * context becomes available.
 */
public abstract class BasePhotoSelectionActivity extends BaseActivity {
  public boolean injected = false;

  public BasePhotoSelectionActivity() {
    addOnContextAvailableListener(new PhotoSelectionInjector2(this));
  }

  @Override
  public final void inject() {
    // The flag makes inject() run once. The cast throws ClassCastException unless this is a
    // MatrimonyProfilePhotoSelectionActivity.
    if (!injected) {
      injected = true;
      ((PhotoSelectionInjector) generatedComponent())
          .inject(
              (MatrimonyProfilePhotoSelectionActivity)
                  this);
    }
  }
}
