/*
 * Declares the injection entry point for the deeplink handling activity.
 */
package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.DeeplinkHandlingActivity;

public interface DeeplinkComponent {
  void injectDeeplink(DeeplinkHandlingActivity activity);
}
