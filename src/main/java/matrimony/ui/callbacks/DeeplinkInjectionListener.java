/*
 * Injects a DeeplinkHandlingActivity through its base's generated component when the context
 * becomes available, at most once per instance because of the base's injected flag.
 */
package matrimony.ui.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.feature.matrimony.ui.activity.DeeplinkHandlingActivity;

public final class DeeplinkInjectionListener implements OnContextAvailableListener {

    public final DeeplinkBaseActivity base;

    public DeeplinkInjectionListener(DeeplinkBaseActivity pBase) {
        this.base = pBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        DeeplinkBaseActivity target = this.base;
        if (!target.injected) {
            // The flag is set before injecting, so re-entry during injection does nothing.
            target.injected = true;
            ((DeeplinkComponent) target.generatedComponent()).injectDeeplink((DeeplinkHandlingActivity) target);
        }
    }
}
