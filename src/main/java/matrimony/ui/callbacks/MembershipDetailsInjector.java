/*
 * Listener registered by the membership details base. When a context is available, it sets the
 * owner's injected flag first, so later calls return at once, and then fetches the generated
 * component and casts it and the owner to their concrete types.
 */
package matrimony.ui.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.feature.matrimony.ui.activity.MembershipDetailsActivity;

public final class MembershipDetailsInjector implements OnContextAvailableListener {
  public final BaseMembershipDetailsActivity owner;

  public MembershipDetailsInjector(
      BaseMembershipDetailsActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (owner.injected) {
      return;
    }
    owner.injected = true;
    var component = (MembershipDetailsComponent) owner.generatedComponent();
    var membershipDetailsActivity = (MembershipDetailsActivity) owner;
    component.getClass();
  }
}
