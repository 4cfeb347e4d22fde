package matrimony.ui.callbacks

import app.shared.ui.AppHelpers
import lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity
import lokal.libraries.common.utils.isValidIndex

internal class ProfileImageClickReference(private val activity: MatrimonyProfileDetailsActivity) : Function1<Int, Unit> {
  override fun invoke(index: Int) {
    // Does nothing when there are no images or when index is out of range.
    activity.images?.let {
      if (it.isValidIndex(index)) {
        // The photo viewer reads the profile's pictures themselves, which the image list mirrors.
        AppHelpers.openZoomGallery(activity, activity.profile?.profileImages.orEmpty(), index)
      }
    }
  }
}
