/*
 * Sends LiveData changes to one of three screens, chosen by the type fixed at construction. Type 0
 * shows a count on the filters screen. Type 1 handles action events on the old package listing
 * screen. Any other type records network state on the base activity. onChanged casts both the
 * activity and the value to what the chosen branch expects, so a mismatched pairing throws
 * ClassCastException. For type 1, the event's action string picks a step: buying, payment queries,
 * dialing, restarting home, going back or opening WhatsApp help; unknown actions do nothing.
 */
package matrimony.ui.callbacks;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.lifecycle.Observer;

import app.analytics.ActionEvent;
import app.base.BaseActivity;
import profile.ProfileFormDialog;
import app.home.events.AnalyticsEventBuilder;
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage;
import lokal.libraries.common.utils.NetworkState;
import app.matrimony.support.ContactUtils;
import app.shared.ui.AppHelpers;
import app.matrimony.util.MatrimonyUtils;

public final class ActivityStateObserver implements Observer {
  /**
   * Selects the branch of onChanged; every value other than 0 and 1 falls to the network branch.
   */
  public final int type;
  public final BaseActivity activity;

  public ActivityStateObserver(BaseActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public void onChanged(Object state) {
    switch (type) {
      case 0 -> {
        var filtersActivity = (MatrimonyFiltersActivity) activity;
        var count = (Integer) state;
        var text = filtersActivity.getString(2132017280);
        // Unboxing a null count here throws NullPointerException. A count of 0 or less keeps the
        // plain string; a count of 3 formats the second resource with 3.
        if (count > 0) {
          text = filtersActivity.getString(2132017281, count);
        }
        // The count view is the screen's 2131363378 (the activity's binding field is the open group's index).
        ((android.widget.TextView) filtersActivity.findViewById(2131363378)).setText(text);
      }
      case 1 -> {
        var oldActivity = (MatrimonyPackageListingActivityOld) activity;
        var event = (ActionEvent) state;
        // Null events and events with no action are dropped first, since switching on a null
        // string throws NullPointerException.
        if (event == null) {
          return;
        }
        var action = event.getAction();
        if (action == null) {
          return;
        }
        var data = event.getPayload();
        switch (action) {
          case "action_buy_matrimony_package" -> {
            if (data instanceof MatrimonyPackage) {
              var card = oldActivity.getFocusedPackageBinding();
              // A visible card content passes true, and a missing binding or hidden card passes
              // false; a payload that is not a package does neither.
              if (card != null && card.cardContent.getRoot().getVisibility() == View.VISIBLE) {
                oldActivity.onBuyPackageTabClick(true);
              } else {
                oldActivity.onBuyPackageTabClick(false);
              }
            }
          }
          case "action_open_payment_queries_from_dialog" -> {
            var builder = new AnalyticsEventBuilder();
            var selfProfile = oldActivity.getMatrimonySelfProfile();
            // With no self profile a null bundle is added, and only the source is set.
            builder.addBundle(selfProfile != null ? AppHelpers.buildProfileBundle(oldActivity, selfProfile) : null);
            builder.setSource("query");
            oldActivity.createEventBuilder().logEvent(builder.bundle, "tap_dialog_button");
            // The dialog opens only when there is a self profile, and the tag lookup stops a
            // second copy when one is already attached; commitAllowingStateLoss lets the add go
            // through after state is saved.
            if (oldActivity.getMatrimonySelfProfile() != null) {
              oldActivity.viewModel.setQueryOpenSource("tap_back");
              var fm = oldActivity.getSupportFragmentManager();
              var clazz = ProfileFormDialog.class;
              if (fm.findFragmentByTag(clazz.getSimpleName()) == null) {
                var args = new Bundle();
                args.putParcelable("matrimony_profile_extra", oldActivity.getMatrimonySelfProfile());
                var dialog = new ProfileFormDialog();
                dialog.setArguments(args);
                fm.beginTransaction().add(dialog, clazz.getSimpleName()).commitAllowingStateLoss();
              }
            }
          }
          case "action_payment_success_with_validation_failed" -> {
            var dialogSp = PreferenceManager.getDefaultSharedPreferences(oldActivity);
            // Falls back to an empty number when there are no preferences or no stored value, so
            // dialPhone never receives null.
            var phone = dialogSp != null ? dialogSp.getString("contact_us_number", "") : "";
            if (phone == null) {
              phone = "";
            }
            AppHelpers.dialPhone(oldActivity, phone);
          }
          case "action_open_matrimony_home_clear_top" -> {
            // Restarts home and finishes this screen, but only for a package payload.
            if (data instanceof MatrimonyPackage) {
              MatrimonyUtils.restartHome(oldActivity);
              oldActivity.finish();
            }
          }
          case "action_go_back" -> {
            // Help is marked as used before the screen goes back.
            oldActivity.viewModel.setHelpSectionUsed(true);
            oldActivity.onBackPressed();
          }
          case "action_open_whatsapp_help_from_dialog" -> {
            var builder = new AnalyticsEventBuilder();
            var selfProfile = oldActivity.getMatrimonySelfProfile();
            builder.addBundle(selfProfile != null ? AppHelpers.buildProfileBundle(oldActivity, selfProfile) : null);
            builder.setSource("contact_us");
            oldActivity.createEventBuilder().logEvent(builder.bundle, "tap_dialog_button");
            oldActivity.viewModel.setHelpSectionUsed(true);
            AppHelpers.openWhatsApp(oldActivity, ContactUtils.helpNumber(oldActivity));
          }
          default -> {
          }
        }
      }
      default -> {
        var networkState = (NetworkState) state;
        if (networkState == null) {
          return;
        }
        // The current state moves to previous before the new one is stored, so both are set when
        // the snackbar updates; a null state leaves both untouched.
        activity.setPreviousNetworkState(activity.getCurrentNetworkState());
        activity.setCurrentNetworkState(networkState);
        if (!networkState.equals(NetworkState.IDEAL)) {
          networkState.equals(NetworkState.CONNECTED);
        }
        activity.updateConnectivitySnackbar();
      }
    }
  }
}
