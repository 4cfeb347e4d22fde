/*
 * Receives a chosen image path and hands it to the photo selection activity's setSelectedImage.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity

class PhotoPathCallback(
    private val activity: MatrimonyProfilePhotoSelectionActivity
) : (String) -> Unit {

    override fun invoke(path: String) {
        activity.setSelectedImage(path)
    }
}
