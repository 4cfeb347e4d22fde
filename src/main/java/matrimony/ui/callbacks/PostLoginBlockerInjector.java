/*
 * Listener registered by the post-login blocker base. When a context is available, it returns if
 * the owner is already injected. Otherwise it sets the flag and casts the generated component and
 * the owner to their concrete types.
 */
package matrimony.ui.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity;

public final class PostLoginBlockerInjector implements OnContextAvailableListener {
  public final BasePostLoginBlockerActivity owner;

  public PostLoginBlockerInjector(
      BasePostLoginBlockerActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    if (owner.injected) {
      return;
    }
    // Marked before the component lookup, so a repeated callback stops at the check.
    owner.injected = true;
    var component = (PostLoginBlockerComponent) owner.generatedComponent();
    var postLoginBlockerActivity = (PostLoginBlockerActivity) owner;
    component.getClass();
  }
}
