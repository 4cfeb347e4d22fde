/*
 * Base for the verification screen. Its constructor's listener calls inject, which runs
 * injectVerification through the generated component once, guarded by the injected flag.
 */
package matrimony.ui.callbacks;

import app.base.BaseActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity;

public abstract class BaseVerificationActivity extends BaseActivity {
  public boolean injected = false;

  public BaseVerificationActivity() {
    addOnContextAvailableListener(new VerificationInjector(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((VerificationComponent) generatedComponent())
          .injectVerification(
              (MatrimonyVerificationActivity)
                  this);
    }
  }
}
