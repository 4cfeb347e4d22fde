package app.gallery

import android.app.Activity
import lokal.libraries.common.models.gallery.Image

/**
 * The photos the verification screen holds to send, in the order picked; its photo list shows a
 * copy of them.
 */
class ImageManager {
    @JvmField
    var images = ArrayList<Image>()

    fun getImages(): ArrayList<Image> = images

    /** Takes [image] out of the photos to send (the photo list passes false for [flag]; nothing here reads it). */
    fun removeImage(activity: Activity, image: Image, flag: Boolean) {
        images.remove(image)
    }
}
