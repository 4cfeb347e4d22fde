package lokal.libraries.common.api.datamodels.submission

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Where an uploaded photo lives: its signed URL and the URL face detection reads.
 */
@Parcelize
data class SignedUrlDetails(
    @SerializedName("url") val url: String?,
    @SerializedName("face_detection_url") val faceDetectionUrl: String?
) : Parcelable
