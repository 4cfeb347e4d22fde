package matrimony.ui.callbacks

import app.shared.ui.AppHelpers
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.libraries.common.utils.isValidIndex

internal class ProfileImageClickReference(private val activity: MatrimonyProfileDetailsActivity) : Function1<Int, Unit> {
  override fun invoke(index: Int) {
    // Does nothing when there are no images or when index is out of range.
    activity.images?.let {
      if (it.isValidIndex(index)) {
        AppHelpers.openZoomGallery(activity, it, index)
      }
    }
  }
}
