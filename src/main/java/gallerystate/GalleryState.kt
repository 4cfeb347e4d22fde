package gallerystate

import lokal.libraries.common.models.gallery.Image

/**
 * The gallery picker's state shared across its screens: the folder open and the images picked.
 * A screen that took the result clears both so the next pick starts fresh.
 */
object GalleryState {
    var currentFolder: String? = null
    var currentSelection: ArrayList<Image>? = null
}
