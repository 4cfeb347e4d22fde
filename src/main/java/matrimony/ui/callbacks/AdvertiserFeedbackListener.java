/*
 * Holds the activity base and calls its inject method when the context-available event fires,
 * which starts injection for the advertiser feedback screen.
 */
package matrimony.ui.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class AdvertiserFeedbackListener implements OnContextAvailableListener {

    public final AdvertiserFeedbackActivityBase base;

    public AdvertiserFeedbackListener(AdvertiserFeedbackActivityBase pBase) {
        this.base = pBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
      base.inject();
    }
}
