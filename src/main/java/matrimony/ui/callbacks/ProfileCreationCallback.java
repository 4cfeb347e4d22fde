/*
 * Handles the result of loading the user's self profiles during profile creation. Slow connection
 * and error both set visibility state 2002, show the matching error text and log an error event
 * with the source. On success it picks the self profile and either loads form data with "all" when
 * no profile exists, or opens the existing profile and closes this screen.
 */
package matrimony.ui.callbacks;

import android.widget.TextView;

import java.util.List;

import result.LoadResultCallback;
import inappupdate.ErrorTextBinder;
import inappupdate.ErrorTextBinder.ErrorKind;
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile;
import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity;
import status.ProfileStatus;
import app.matrimony.support.ContactUtils;
import app.matrimony.util.MatrimonyUtils;

public final class ProfileCreationCallback implements LoadResultCallback {
  public final MatrimonyProfileCreationActivity activity;

  public ProfileCreationCallback(MatrimonyProfileCreationActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(String source) {
    activity.setVisibilityState(2002);
    ErrorTextBinder.showError((TextView) activity.binding.body.titleView, ErrorKind.SLOW_CONNECTION);
    activity.trackErrorEvent("slow_connection", "failure", source);
  }

  @Override
  public void onError(String source) {
    activity.setVisibilityState(2002);
    ErrorTextBinder.showError((TextView) activity.binding.body.titleView, ErrorKind.ERROR);
    activity.trackErrorEvent("error", "failure", source);
  }

  @Override
  public void onSuccess(Object result) {
    var profileList = (List<MatrimonySelfProfile>) result;
    var profile = ContactUtils.extractSelfProfile(profileList);
    // Stored before branching, so both paths use the same profile.
    activity.selfProfile = profile;

    // Only PROFILE_NOT_EXIST keeps the user here; every other status leaves the screen.
    if (profile.getProfileStatus() == ProfileStatus.PROFILE_NOT_EXIST) {
      activity.loadFormData("all");
      activity.setVisibilityState(2000);
      return;
    }

    MatrimonyUtils.openSelfProfile(activity, activity.selfProfile);
    activity.finish();
  }
}
