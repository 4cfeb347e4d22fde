package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity;

/**
 * Injection entry point whose target is the advertiser feedback web view
 * (AdvertiserFeedbackActivityBase casts the activity's graph to it).
 */
public interface AdvertiserFeedbackInjector {
  void inject(AdvertiserFeedbackWebViewActivity activity);
}
