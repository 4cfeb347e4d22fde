/*
 * Click handler that holds the filters activity and its dialog from construction. A tap logs
 * "tap_dialog_button" with the activity's bundle and the "positive" source, and only then
 * dismisses the dialog. It saves under the "matrimony_filter_screen" tag.
 */
package matrimony.ui.callbacks;

import android.app.AlertDialog;
import android.view.View;

import app.home.events.AnalyticsEventBuilder;
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity;

/**
 * Positive button of the filter dialog: logs the tap, closes the dialog, then saves the filter
 * screen's choices.
 */
public final class FilterDialogPositiveClickListener implements View.OnClickListener {
  public final MatrimonyFiltersActivity activity;
  public final AlertDialog dialog;

  public FilterDialogPositiveClickListener(
      MatrimonyFiltersActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    var builder = new AnalyticsEventBuilder();
    builder.addBundle(activity.buildAnalyticsBundle());
    builder.setSource("positive");
    activity.analyticsTracker.logEvent(builder.bundle, "tap_dialog_button");
    dialog.dismiss();
    activity.save("matrimony_filter_screen");
  }
}
