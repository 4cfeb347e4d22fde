package lokal.feature.matrimony.datamodels.profile

import com.google.gson.annotations.SerializedName

/** The face check's verdict: [code] 1 is a usable photo. */
data class FaceValidationResponse(
    @SerializedName("code") val code: Int? = null,
)
