package lokal.libraries.common.api.datamodels.posts

/**
 * One picture of a profile as the photo pagers show it: the full file and its thumbnail.
 */
data class Image(val fileUrl: String?, val thumbUrl: String?) {
    // The picture the full-screen pager loads.
    val image: String? get() = fileUrl
}
