/*
 * Activity base that, once its context is available, injects itself as an
 * AdvertiserFeedbackWebViewActivity through the generated component. The injected flag keeps this
 * to at most once per instance, and the cast throws for any other subclass.
 */
package matrimony.ui.callbacks;

import app.base.BaseActivity;

import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity;

public abstract class AdvertiserFeedbackActivityBase extends BaseActivity {
  public boolean injected = false;

  public AdvertiserFeedbackActivityBase() {
    addOnContextAvailableListener(new AdvertiserFeedbackListener(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((AdvertiserFeedbackInjector) generatedComponent()).inject((AdvertiserFeedbackWebViewActivity) this);
    }
  }
}
