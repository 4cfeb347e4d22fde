package lokal.libraries.common.api.datamodels.posts

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One picture of a profile as the photo pagers show it: the full file and its thumbnail.
 */
@Parcelize
data class Image(val fileUrl: String?, val thumbUrl: String?) : Parcelable {
    // The picture the full-screen pager loads.
    val image: String? get() = fileUrl
}
