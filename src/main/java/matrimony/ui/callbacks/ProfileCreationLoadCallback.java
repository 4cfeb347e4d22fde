package matrimony.ui.callbacks;

import result.LoadResultCallback;
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity;

/**
 * Only success has an effect, and it resets lastSavedStep to 0. Slow connection and error are
 * ignored.
 */
public final class ProfileCreationLoadCallback implements LoadResultCallback {
  public final MatrimonyProfileCreationActivity activity;

  public ProfileCreationLoadCallback(MatrimonyProfileCreationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(String source) {}

  @Override
  public void onError(String source) {}

  @Override
  public void onSuccess(Object result) {
    var response = (Integer) result;
    activity.setLastSavedStep(0);
  }
}
