package matrimony.ui.callbacks;

import app.base.BaseActivity;

/**
 * Base of DeeplinkHandlingActivity: injects it from the activity's graph (DeeplinkComponent) as
 * soon as a context is available, once.
 */
public abstract class DeeplinkBaseActivity extends BaseActivity {
  public boolean injected = false;

  public DeeplinkBaseActivity() {
    addOnContextAvailableListener(new DeeplinkInjectionListener(this));
  }
}
