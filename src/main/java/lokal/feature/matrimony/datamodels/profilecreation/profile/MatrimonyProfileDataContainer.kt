package lokal.feature.matrimony.datamodels.profilecreation.profile

import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.matrimony.ProfileData

/**
 * The body of a whole-profile update from the old form: the answered fields with the location,
 * the owner's gender (its ordinal), religion and disability, the last three as the form sends them.
 */
data class MatrimonyProfileDataContainer(
    @SerializedName("content") val profileData: ProfileData?,
    @SerializedName("location_id") val locationId: String?,
    @SerializedName("gender") val gender: Int,
    @SerializedName("religion") val religion: String?,
    @SerializedName("disability_title") val disabilityTitle: String?,
    @SerializedName("disability_status") val disabilityStatus: String?,
)
