package app.observers;

import app.base.BaseActivity;

import get.lokal.matrimony.ui.activity.LocationActivity;

/**
 * Registers injection in the constructor, so it happens as soon as a context is available.
 */
public abstract class LocationActivityBase extends BaseActivity {
  public boolean injected = false;

  public LocationActivityBase() {
    addOnContextAvailableListener(new LocationInjectionListener(this));
  }

  @Override
  public final void inject() {
    // The flag makes injection run once, however often the listener fires.
    if (!injected) {
      injected = true;
      ((LocationActivityInjector) generatedComponent()).inject((LocationActivity) this);
    }
  }
}
