/*
 * When the context becomes available, this sets the base's injected flag once and resolves the
 * generated component, which creates the component manager on first use.
 */
package matrimony.ui.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.feature.matrimony.ui.activity.AskLocationActivity;

public final class AskLocationListener implements OnContextAvailableListener {

    public final AskLocationActivityBase base;

    public AskLocationListener(AskLocationActivityBase pBase) {
        this.base = pBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        AskLocationActivityBase target = this.base;
        // The flag is set before the component is resolved, so any later event skips the whole
        // block. The activity cast throws if the base is not an AskLocationActivity.
        if (!target.injected) {
            target.injected = true;
            // The component is resolved, but nothing is injected into the activity
            AskLocationActivityInjector injector = (AskLocationActivityInjector) target.generatedComponent();
            AskLocationActivity activity = (AskLocationActivity) target;
        }
    }
}
