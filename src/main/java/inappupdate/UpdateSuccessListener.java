/*
 * Decides, once update info arrives, whether InAppUpdateManager should start an update flow. It
 * needs an available update whose stored type is allowed, then applies one of two throttles: a
 * stricter one by default and a looser one when the current location is in the stored
 * inapp_update_locations set. Both read the daily launch counter and last start time that
 * InAppUpdateManager keeps in preferences.
 */
package inappupdate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import lokal.libraries.common.utils.PrefsCounter;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import app.matrimony.util.MatrimonyUtils;

public final class UpdateSuccessListener implements OnSuccessListener<AppUpdateInfo> {

    public final InAppUpdateManager manager;
    /**
     * Always false, as the only constructor sets it, so onSuccess always goes through the
     * throttles.
     */
    public final boolean showImmediately;

    public UpdateSuccessListener(InAppUpdateManager manager) {
        this.manager = manager;
        this.showImmediately = false;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        manager.getClass();
        InAppUpdateManager inAppUpdateManager = manager;
        // 2 is UPDATE_AVAILABLE in Play Core's UpdateAvailability; any other value ends the
        // method.
        if (appUpdateInfo.updateAvailability() == 2) {
            // Proceed only if the configured update type is allowed
            Activity activity = inAppUpdateManager.activity;
            SharedPreferences preferences;
            if (activity == null) {
                FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                preferences = null;
            } else {
                preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            }
            // The stored update type defaults to 0 when unset or when there is no activity.
            if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(preferences != null ? preferences.getInt("inapp_update_type", 0) : 0))) {
                inAppUpdateManager.updateVersion = appUpdateInfo.availableVersionCode();
                if (this.showImmediately) {
                    inAppUpdateManager.startUpdate(appUpdateInfo);
                    return;
                }
                String currentLocation = MatrimonyUtils.getLocationId(activity);
                SharedPreferences defaultSharedPrefs;
                if (activity == null) {
                    FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
                    defaultSharedPrefs = null;
                } else {
                    defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
                }
                Set<String> stringSet = defaultSharedPrefs != null ? defaultSharedPrefs.getStringSet("inapp_update_locations", null) : null;
                Set<String> locations = (stringSet == null) ? new LinkedHashSet<>() : stringSet;
                boolean flag = false;
                // The flag is set when the set holds -3, which matches every location, or exactly
                // the current location id; null entries are skipped and an empty set leaves it
                // false.
                if (!locations.isEmpty()) {
                    Iterator<String> it = locations.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            String next = it.next();
                            if (next != null) {
                                if (!next.equals("-3")) {
                                    if (currentLocation.equals(next)) {
                                        flag = true;
                                        break;
                                    }
                                } else {
                                    flag = true;
                                    break;
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
                int updatePerDayCount = PrefsCounter.getInt(activity, 0, "update_launch_count_per_day");
                long currentTimeStamp = System.currentTimeMillis();
                long prevTimeStamp = PrefsCounter.getLong(activity, "update_prev_launch_time", 0L);
                // True when the counter is 0, which the constructor leaves when the last start is
                // not dated today or no launch has followed it yet.
                boolean isFirstTimeOnAppDay = updatePerDayCount == 0;
                // Elapsed milliseconds since the last start; with no saved start it equals the
                // current time, so the interval check passes.
                long secondsPassed = currentTimeStamp - prevTimeStamp;
                if (!flag) {
                    // Unlisted locations need a zero counter and at least the stored interval,
                    // 60000 ms by default; the positive check rejects a saved time in the future.
                    // Example: a start 30000 ms ago fails with the default.
                    boolean secondsLimitAllows = secondsPassed >= PrefsCounter.getLong(activity, "inapp_update_max_launch_time_interval", 60000L) && secondsPassed > 0;
                    if (isFirstTimeOnAppDay && secondsLimitAllows) {
                        inAppUpdateManager.startUpdate(appUpdateInfo);
                    }
                } else {
                    // Listed locations allow a start while the counter is at most the stored
                    // limit, 3 by default, so counts 0 to 3 pass and 4 fails, subject to their own
                    // interval.
                    boolean maxLaunchCountAllows = updatePerDayCount <= PrefsCounter.getInt(activity, 3, "inapp_update_imp_max_launch_count");
                    boolean secondsLimitAllows = secondsPassed >= PrefsCounter.getLong(activity, "inapp_update_imp_max_launch_time_interval", 60000L) && secondsPassed > 0;
                    if (maxLaunchCountAllows && secondsLimitAllows) {
                        inAppUpdateManager.startUpdate(appUpdateInfo);
                    }
                }
            }
        }
    }
}
