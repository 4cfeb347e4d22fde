/*
 * Activity base that registers a context-available listener in its constructor and injects itself
 * as a MatrimonySplashActivity once, guarded by the injected flag.
 */
package app.observers;

import app.base.BaseActivity;

import get.lokal.matrimony.ui.activity.MatrimonySplashActivity;

public abstract class SplashActivityBase extends BaseActivity {
  public boolean injected = false;

  public SplashActivityBase() {
    addOnContextAvailableListener(new SplashInjectionListener(this));
  }

  @Override
  public final void inject() {
    if (!injected) {
      injected = true;
      ((SplashActivityInjector) generatedComponent()).inject((MatrimonySplashActivity) this);
    }
  }
}
