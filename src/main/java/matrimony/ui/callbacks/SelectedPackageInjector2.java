/*
 * Context listener registered by the selected package base; each callback defers to the owner's
 * inject, which runs only once.
 */
package matrimony.ui.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class SelectedPackageInjector2 implements OnContextAvailableListener {
  public final BaseSelectedPackageActivity owner;

  public SelectedPackageInjector2(BaseSelectedPackageActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    owner.inject();
  }
}
