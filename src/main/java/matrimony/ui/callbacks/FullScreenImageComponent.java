/*
 * Declares the injection entry point for the full-screen image activity.
 */
package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity;

public interface FullScreenImageComponent {
  void injectFullScreenImage(MatrimonyFullScreenImageActivity activity);
}
