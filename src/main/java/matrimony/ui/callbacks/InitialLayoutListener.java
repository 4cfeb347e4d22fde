/*
 * Waits for a global layout and then shows a given profile creation page once. The listener
 * removes itself if the observer is still alive, and it skips showing when the page is missing or
 * the activity is already waiting.
 */
package matrimony.ui.callbacks;

import android.view.ViewTreeObserver;

import lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity;

public final class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final MatrimonyProfileCreationActivity activity;
  public final ViewTreeObserver vto;
  public final int nextPage;

  public InitialLayoutListener(
      MatrimonyProfileCreationActivity activity, ViewTreeObserver vto, int nextPage) {
    this.activity = activity;
    this.vto = vto;
    this.nextPage = nextPage;
  }

  @Override
  public void onGlobalLayout() {
    if (vto.isAlive()) {
      vto.removeOnGlobalLayoutListener(this);
    }
    var formPage = activity.getFormPage(nextPage);
    if (formPage == null || activity.isWaiting) {
      return;
    }
    activity.showPage(nextPage);
    // After this, later calls that reach the check above return early.
    activity.isWaiting = true;
  }
}
