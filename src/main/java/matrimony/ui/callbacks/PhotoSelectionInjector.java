/*
 * Declares the call used on the generated component to inject a
 * MatrimonyProfilePhotoSelectionActivity.
 */
package matrimony.ui.callbacks;

import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity;

public interface PhotoSelectionInjector {
  void inject(MatrimonyProfilePhotoSelectionActivity matrimonyProfilePhotoSelectionActivity);
}
