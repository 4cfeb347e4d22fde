/*
 * Drives an in-app update through the Play Core AppUpdateManager. checkForUpdate asks for update
 * info only when a stored preference allows it and hands the result to UpdateSuccessListener,
 * which decides whether to call startUpdate. startUpdate logs the trigger, saves its time,
 * registers this object for install-state callbacks and launches the flow; onStateUpdate then
 * logs, shows toasts and unregisters on an ending status. A daily launch counter and the last
 * start time live in preferences and are read by both classes to throttle prompts.
 */
package inappupdate;

import android.app.Activity;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import lokal.libraries.common.utils.DimensionUtils;
import lokal.libraries.common.utils.PrefsCounter;

import app.home.events.AnalyticsEventBuilder;

import app.analytics3.AnalyticsTracker;

import android.text.format.DateUtils;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import toast.ToastUtils;

public final class InAppUpdateManager implements InstallStateUpdatedListener {
    public final Activity activity;
    public final AppUpdateManager appUpdateManager;
    /**
     * Version code of the offered update, set by UpdateSuccessListener before startUpdate; it
     * stays -1 when none was offered and is what the status events report.
     */
    public int updateVersion = -1;
    public static final String TAG = "debug_lokal : " + InAppUpdateManager.class.getSimpleName();
    /**
     * Request code passed to startUpdateFlowForResult, so the flow's activity result reaches the
     * activity under this code.
     */
    public static final int updateCode = 0;
    public final AnalyticsTracker analytics;

    /** The process-wide manager the base activity keeps, made with the launch's first screen. */
    public static InAppUpdateManager instance;

    /**
     * Counts launches on the day an update flow was last started: when the saved start time is
     * today the counter rises by one, e.g. 0 to 1 to 2 over two launches, and on any other day it
     * resets to 0.
     */
    public InAppUpdateManager(Activity activity, AppUpdateManager appUpdateManager, AnalyticsTracker tracker) {
        // Sets the category on the caller's tracker object itself, so all events it logs
        // afterwards carry in_app_update.
        tracker.category = "in_app_update";
        this.analytics = tracker;
        this.appUpdateManager = appUpdateManager;
        this.activity = activity;
        long lastVisitTimestamp = PrefsCounter.getLong(activity, "update_prev_launch_time", 0L);
        if (DateUtils.isToday(lastVisitTimestamp)) {
            int updateCount = PrefsCounter.getInt(activity, 0, "update_launch_count_per_day");
            PrefsCounter.putInt(activity, ++updateCount, "update_launch_count_per_day");
        } else {
            PrefsCounter.putInt(activity, 0, "update_launch_count_per_day");
        }
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        String downloadStatus;
        // Turns the install status into display text; statuses outside the listed cases give an
        // empty string.
        switch (state.installStatus()) {
            case 10:
                downloadStatus = this.activity.getString(2132019419);
                break;
            case 11:
                downloadStatus = this.activity.getString(2132017901);
                break;
            case 0:
                downloadStatus = this.activity.getString(2132019809);
                break;
            case 1:
                downloadStatus = this.activity.getString(2132019112);
                break;
            case 2:
                downloadStatus = this.activity.getString(2132017902);
                break;
            case 3:
                downloadStatus = this.activity.getString(2132018233);
                break;
            case 4:
                downloadStatus = this.activity.getString(2132018232);
                break;
            case 5:
                downloadStatus = this.activity.getString(2132018076);
                break;
            case 6:
                downloadStatus = this.activity.getString(2132017439);
                break;
            default:
                downloadStatus = "";
                break;
        }
        // Every status except 2 is logged, with the stored current version (-1 when absent),
        // updateVersion and the status text.
        if (state.installStatus() != 2) {
            AnalyticsEventBuilder eventBuilder = new AnalyticsEventBuilder();
            Bundle bundle = eventBuilder.bundle;
            bundle.putString("curr_version", String.valueOf(PrefsCounter.getInt(this.activity, -1, "current_version")));
            bundle.putString("upd_verison", String.valueOf(this.updateVersion));
            bundle.putString("status", downloadStatus);
            this.analytics.logEvent(bundle, "in_app_update_status");
        }
        // Installed, failed and cancelled end the flow, so the listener is removed after this callback.
        if ((state.installStatus() == 4 || state.installStatus() == 5 || state.installStatus() == 6) && appUpdateManager != null) {
            // The removal runs as a separate main-thread task, so it happens only after this
            // method has returned, even when called on the main thread.
            new Handler(Looper.getMainLooper()).post(() -> appUpdateManager.unregisterListener(this));
        }
        // Statuses 1 and 2 and unknown values show nothing; status 11 also shows the snackbar that
        // lets the user finish the install.
        switch (state.installStatus()) {
            case 0:
                ToastUtils.show(this.activity, this.activity.getString(2132019809));
                return;
            case 3:
                ToastUtils.show(this.activity, this.activity.getString(2132018233));
                return;
            case 4:
                ToastUtils.show(this.activity, this.activity.getString(2132018232));
                return;
            case 5:
                ToastUtils.show(this.activity, this.activity.getString(2132018076));
                return;
            case 6:
                ToastUtils.show(this.activity, this.activity.getString(2132017439));
                return;
            case 10:
                ToastUtils.show(this.activity, this.activity.getString(2132019419));
                return;
            case 11:
                ToastUtils.show(this.activity, this.activity.getString(2132017901));
                showUpdateSnackbar();
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing unless the default preferences hold is_inapp_update_allowed as true; a missing
     * activity counts as not allowed and is only noted in Crashlytics. The result arrives
     * asynchronously: success goes to UpdateSuccessListener and failure is only logged.
     */
    public final void checkForUpdate() {
        final SharedPreferences defaultSharedPrefs;
        if (activity == null) {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null");
            defaultSharedPrefs = null;
        } else {
            defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity);
        }
        boolean isUpdateAllowed = defaultSharedPrefs != null && defaultSharedPrefs.getBoolean("is_inapp_update_allowed", false);
        if (isUpdateAllowed) {
            Task<AppUpdateInfo> appUpdateInfo = appUpdateManager.getAppUpdateInfo();
            appUpdateInfo.addOnSuccessListener(new UpdateSuccessListener(this));
            appUpdateInfo.addOnFailureListener(e -> Log.e(TAG, "update info failed", e));
        }
    }

    public final void showUpdateSnackbar() {
        // -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until the user acts or it is
        // dismissed.
        Snackbar snackbar = Snackbar.make(this.activity.getWindow().getDecorView(), this.activity.getResources().getString(2132019841), -2);
        // The action installs the downloaded update, restarting the app.
        snackbar.setAction(this.activity.getString(2132019421), v -> appUpdateManager.completeUpdate());
        // The action's text view is reached through the snackbar's first child, which Material
        // lays out as a SnackbarContentLayout.
        int snackbarTextColor = this.activity.getResources().getColor(2131099828);
        ((SnackbarContentLayout) ((android.view.ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(snackbarTextColor);
        DimensionUtils.applyOffset(snackbar, 0);
        snackbar.show();
    }

    /**
     * Expects info for an available update from getAppUpdateInfo; UpdateSuccessListener calls it
     * once its throttle checks pass.
     */
    public final void startUpdate(AppUpdateInfo appUpdateInfo) {
            AnalyticsEventBuilder paramBuilder = new AnalyticsEventBuilder();
            Bundle params = paramBuilder.bundle;
            params.putString("curr_version", String.valueOf(PrefsCounter.getInt(this.activity, -1, "current_version")));
            params.putString("upd_verison", String.valueOf(appUpdateInfo.availableVersionCode()));
            analytics.logEvent(params, "in_app_update_triggered");

        if (appUpdateManager != null) {
            // Unregistering first means a repeated call still leaves this listener registered
            // once.
            appUpdateManager.unregisterListener(this);
            appUpdateManager.registerListener(this);
        }
        try {
            // The start time is saved before launching, so the constructor's daily counter and
            // UpdateSuccessListener's interval check see this attempt even if the launch throws.
            PrefsCounter.putLong(activity, "update_prev_launch_time", System.currentTimeMillis());
            // Update type read from preferences, 0 when unset.
            int updateType = PrefsCounter.getInt(this.activity, 0, "inapp_update_type");
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, updateType, activity, updateCode);
        } catch (IntentSender.SendIntentException e) {
            e.getMessage();
            e.printStackTrace();
            // A flow that failed to start removes the listener registered above.
            if (appUpdateManager != null) {
                appUpdateManager.unregisterListener(this);
            }
        }
    }

}
