/*
 * Declares the call that the generated component is cast to for injecting a
 * MatrimonySplashActivity.
 */
package app.observers;

import get.lokal.matrimony.ui.activity.MatrimonySplashActivity;

public interface SplashActivityInjector {
    void inject(MatrimonySplashActivity matrimonySplashActivity);
}
