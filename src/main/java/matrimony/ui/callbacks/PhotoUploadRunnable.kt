/*
 * Deferred photo action that either replaces or uploads the given picture through the photo view
 * model, at the activity's selectedPosition.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic

class PhotoUploadRunnable(
    private val isReplace: Boolean,
    private val activity: MatrimonyProfilePhotoSelectionActivity,
    private val photo: MatrimonyProfilePic
) : Runnable {

    override fun run() {
        val c = activity
        val replace = isReplace
        val p = photo
        if (replace) {
            // selectedPosition is read at run time, not when the runnable is built, so later
            // changes to it apply.
            c.photoViewModel
                .replacePhoto(p, c.selectedPosition)
        } else {
            c.photoViewModel
                .uploadPhoto(p, c.selectedPosition)
        }
    }
}
