package image

import androidx.annotation.DrawableRes

/** A photo that is one of the app's own drawables, by its resource id (PhotoUri makes its URI). */
class ImageRes(@DrawableRes val drawable: Int)
