package matrimony.ui.callbacks;

import callback.LoadResultCallback;
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity;

/**
 * Only success has an effect, and it resets lastRequestedPage to 0. Slow connection and error are
 * ignored.
 */
public final class ProfileCreationLoadCallback implements LoadResultCallback {
  public final MatrimonyProfileCreationActivity activity;

  public ProfileCreationLoadCallback(MatrimonyProfileCreationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSlowConnection(String source) {}

  @Override
  public void onError(String source) {}

  @Override
  public void onSuccess(Object result) {
    var response = (Integer) result;
    activity.lastRequestedPage = 0;
  }
}
