/*
 * Context-available callback that forwards to LocationActivityBase.inject, so injection starts
 * when the activity first gets its context. The base's injected flag makes any later call return
 * without injecting.
 */
package app.observers;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class LocationInjectionListener implements OnContextAvailableListener {
    public final LocationActivityBase activity;

    public LocationInjectionListener(LocationActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
