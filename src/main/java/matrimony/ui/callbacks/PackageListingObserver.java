/*
 * Maps resource status updates onto two package listing screens, chosen by the type given at
 * construction. Type 0 toggles views on the listing screen: loading hides the no-connection
 * banner, campaign, CTA and video and shows progress, and success hides the banner and progress.
 * Error, no internet and failure show the banner with a matching message and hide the rest. Any
 * other type reads a Resource's status and opens or closes the payment status dialog on the old
 * listing screen, clearing the pending-payment flag when a request ends.
 */
package matrimony.ui.callbacks;

import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import app.base.BaseActivity;
import inappupdate.ErrorTextBinder;
import inappupdate.ErrorTextBinder.ErrorKind;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity;
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld;
import resource.Resource;
import resource.ResourceStatus;

public final class PackageListingObserver implements Observer {
  public final int type;
  public final BaseActivity activity;

  public PackageListingObserver(BaseActivity activity, int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public void onChanged(Object state) {
    switch (type) {
      case 0 -> {
        var listingActivity = (MatrimonyPackageListingActivity) activity;
        // A null status throws NullPointerException at the enum switch.
        var state2 = (ResourceStatus) state;
        switch (state2) {
          case LOADING -> {
            var banner = listingActivity.getNoConnectionBinding();
            if (banner != null) {
              banner.rootLayout.setVisibility(View.GONE);
            }
            var campaign = listingActivity.getCampaignBinding();
            if (campaign != null) {
              campaign.getRoot().setVisibility(View.GONE);
            }
            var cta  = listingActivity.getCtaBinding();
            if (cta != null) {
              cta.getRoot().setVisibility(View.GONE);
            }
            var video = listingActivity.getVideoBinding();
            if (video != null) {
              video.getRoot().setVisibility(View.GONE);
            }
            ((ProgressBar) listingActivity.listingBinding.iconView).setVisibility(View.VISIBLE);
          }
          // Success leaves campaign, CTA and video as they are.
          case SUCCESS -> 
              {
                var banner = listingActivity.getNoConnectionBinding();
                if (banner != null) {
                  banner.rootLayout.setVisibility(View.GONE);
                }
                ((ProgressBar) listingActivity.listingBinding.iconView).setVisibility(View.GONE);
            }
          case ERROR -> 
              {
                // The stub has a parent only until it is inflated, so this inflates it at most
                // once; a second inflate would throw.
                if (((ViewStub) listingActivity.listingBinding.actionButton).getParent() != null) {
                  ((ViewStub) listingActivity.listingBinding.actionButton).inflate();
                }
                var banner = listingActivity.getNoConnectionBinding();
                if (banner != null) {
                  banner.rootLayout.setVisibility(View.VISIBLE);
                  // The three failing states differ only in the ErrorKind passed here.
                  ErrorTextBinder.showError(listingActivity.getNoConnectionBinding().titleText, ErrorKind.ERROR);
                }
                var campaign = listingActivity.getCampaignBinding();
                if (campaign != null) {
                  campaign.getRoot().setVisibility(View.GONE);
                }
                var cta  = listingActivity.getCtaBinding();
                if (cta != null) {
                  cta.getRoot().setVisibility(View.GONE);
                }
                var video = listingActivity.getVideoBinding();
                if (video != null) {
                  video.getRoot().setVisibility(View.GONE);
                }
                ((ProgressBar) listingActivity.listingBinding.iconView).setVisibility(View.GONE);
            }
          case NO_INTERNET -> 
              {
                if (((ViewStub) listingActivity.listingBinding.actionButton).getParent() != null) {
                  ((ViewStub) listingActivity.listingBinding.actionButton).inflate();
                }
                var banner = listingActivity.getNoConnectionBinding();
                if (banner != null) {
                  banner.rootLayout.setVisibility(View.VISIBLE);
                  // No internet shows the no-connection message.
                  ErrorTextBinder.showError(listingActivity.getNoConnectionBinding().titleText, ErrorKind.NO_CONNECTION);
                }
                var campaign = listingActivity.getCampaignBinding();
                if (campaign != null) {
                  campaign.getRoot().setVisibility(View.GONE);
                }
                var cta  = listingActivity.getCtaBinding();
                if (cta != null) {
                  cta.getRoot().setVisibility(View.GONE);
                }
                var video = listingActivity.getVideoBinding();
                if (video != null) {
                  video.getRoot().setVisibility(View.GONE);
                }
                ((ProgressBar) listingActivity.listingBinding.iconView).setVisibility(View.GONE);
            }
          case FAILURE -> 
              {
                if (((ViewStub) listingActivity.listingBinding.actionButton).getParent() != null) {
                  ((ViewStub) listingActivity.listingBinding.actionButton).inflate();
                }
                var banner = listingActivity.getNoConnectionBinding();
                if (banner != null) {
                  banner.rootLayout.setVisibility(View.VISIBLE);
                  // Failure maps to the slow-connection message.
                  ErrorTextBinder.showError(listingActivity.getNoConnectionBinding().titleText, ErrorKind.SLOW_CONNECTION);
                }
                var campaign = listingActivity.getCampaignBinding();
                if (campaign != null) {
                  campaign.getRoot().setVisibility(View.GONE);
                }
                var cta  = listingActivity.getCtaBinding();
                if (cta != null) {
                  cta.getRoot().setVisibility(View.GONE);
                }
                var video = listingActivity.getVideoBinding();
                if (video != null) {
                  video.getRoot().setVisibility(View.GONE);
                }
                ((ProgressBar) listingActivity.listingBinding.iconView).setVisibility(View.GONE);
            }
          // Other statuses change nothing.
          default -> {            }
        }
      }
      // Every type other than 0 lands here and expects the old listing activity and a Resource; a
      // null resource throws on getStatus.
      default -> {
        var oldActivity = (MatrimonyPackageListingActivityOld) activity;
        var resource = (Resource) state;
        switch (resource.getStatus()) {
          case LOADING -> {
            // Loading opens the dialog with 0 and true only while a payment is pending.
            if (oldActivity.isPaymentPending()) {
              oldActivity.showPaymentStatusDialog(0, true);
            }
          }
          // Idle closes the dialog but keeps the pending flag.
          case IDLE -> oldActivity.showPaymentStatusDialog(-1, false);
          // Any finished request closes the dialog and clears a pending payment, so a later
          // loading update no longer reopens it.
          case SUCCESS, ERROR, FAILURE, NO_INTERNET -> {
            oldActivity.showPaymentStatusDialog(-1, false);
            if (oldActivity.isPaymentPending()) {
              oldActivity.setPaymentPending(false);
            }
          }
          default -> {
          }
        }
      }
    }
  }
}
