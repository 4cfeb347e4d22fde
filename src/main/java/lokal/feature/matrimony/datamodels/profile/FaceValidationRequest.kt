package lokal.feature.matrimony.datamodels.profile

import com.google.gson.annotations.SerializedName

/** Asks the server to check the uploaded photo at [faceDetectionUrl] for a face. */
data class FaceValidationRequest(
    @SerializedName("face_detection_url") val faceDetectionUrl: String,
)
