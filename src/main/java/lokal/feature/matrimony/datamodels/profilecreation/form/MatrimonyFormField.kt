package lokal.feature.matrimony.datamodels.profilecreation.form

import com.google.gson.annotations.SerializedName

/**
 * One question of the profile form with the answers it offers.
 */
data class MatrimonyFormField(
    @SerializedName("values") val values: List<MatrimonyFormContentValue>? = null
)
