package guideline

/** One line of the photo guide: an example image's URL or a rule's text. */
data class PhotoGuidelineItem(val content: String?)
