/*
 * Declares the injection entry point for the profile details activity.
 */
package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity;

public interface ProfileDetailsComponent {
  void injectProfileDetails(MatrimonyProfileDetailsActivity activity);
}
