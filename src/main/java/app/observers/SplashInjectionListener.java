/*
 * Forwards the context-available event to SplashActivityBase.inject, which injects the splash
 * activity the first time and returns at once on later calls.
 */
package app.observers;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SplashInjectionListener implements OnContextAvailableListener {
    public final SplashActivityBase activity;

    public SplashInjectionListener(SplashActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
