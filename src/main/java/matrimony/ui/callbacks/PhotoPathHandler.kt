/*
 * Forwards a chosen file path unchanged to the photo selection activity's setSelectedImage.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity

class PhotoPathHandler(private val activity: MatrimonyProfilePhotoSelectionActivity) : (String) -> Unit {
    override fun invoke(filePath: String) {
        activity.setSelectedImage(filePath)
    }
}
