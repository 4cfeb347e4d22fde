/*
 * Declares the call that the generated component is cast to for injecting a LocationActivity.
 */
package app.observers;

import get.lokal.matrimony.ui.activity.LocationActivity;

public interface LocationActivityInjector {
    void inject(LocationActivity locationActivity);
}
