/*
 * Context listener registered by the verification base; each callback defers to the owner's
 * inject, which runs only once.
 */
package matrimony.ui.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class VerificationInjector implements OnContextAvailableListener {
  public final BaseVerificationActivity owner;

  public VerificationInjector(BaseVerificationActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    owner.inject();
  }
}
