/*
 * Holds an optional signed URL and an optional face-detection URL.
 */
package app.matrimony.data

data class SignedUrlDetails2(
    val url: String?,
    val faceDetectionUrl: String?
) {
    override fun toString(): String = "SignedUrlDetails(url=$url, faceDetectionUrl=$faceDetectionUrl)"
}
