/*
 * Declares the injection entry point for the profile creation activity.
 */
package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity;

public interface ProfileCreationComponent {
  void injectProfileCreation(MatrimonyProfileCreationActivity activity);
}
