package guideline

/** The photo-upload guide: what a good photo has and what a rejected one has. */
data class PhotoGuideline(
    val positiveGuidlines: List<PhotoGuidelineItem>,
    val negativeGuidlines: List<PhotoGuidelineItem>,
)
