package matrimony.ui.callbacks;

import android.content.Context;

import contextaware.ContextAvailableListener;

import lokal.feature.matrimony.ui.activity.DeeplinkHandlingActivity;

/**
 * Runs deeplink injection once, when the activity's context first becomes available.
 */
public final class DeeplinkInjectionListener implements ContextAvailableListener {

    public final DeeplinkActivityBase base;

    public DeeplinkInjectionListener(DeeplinkActivityBase pBase) {
        this.base = pBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        DeeplinkActivityBase target = this.base;
        // The flag is set before injecting, so a repeat or nested callback skips the injection.
        if (!target.injected) {
            target.injected = true;
            ((DeeplinkComponent) target.generatedComponent()).injectDeeplink((DeeplinkHandlingActivity) target);
        }
    }
}
