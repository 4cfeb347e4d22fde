/*
 * Context listener registered by the photo selection base; each callback defers to the owner's
 * inject, which runs only once.
 */
package matrimony.ui.callbacks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PhotoSelectionInjector2 implements OnContextAvailableListener {
  public final BasePhotoSelectionActivity owner;

  public PhotoSelectionInjector2(BasePhotoSelectionActivity owner) {
    this.owner = owner;
  }

  @Override
  public void onContextAvailable(Context context) {
    owner.inject();
  }
}
