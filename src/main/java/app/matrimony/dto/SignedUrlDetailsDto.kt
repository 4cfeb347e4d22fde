/*
 * Carries a url and a face_detection_url string, either of which is null when absent.
 */
package app.matrimony.dto

import com.google.gson.annotations.SerializedName

data class SignedUrlDetailsDto(
    @SerializedName("url") val url: String? = null,
    @SerializedName("face_detection_url") val faceDetectionUrl: String? = null
)
