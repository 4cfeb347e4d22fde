package lokal.feature.matrimony.viewmodel

/** The file a photo upload sends, and whether it is a compressed copy to delete afterwards. */
data class CompressInfo(
    val compressedFilePath: String?,
    val isFileCompressed: Boolean,
)
