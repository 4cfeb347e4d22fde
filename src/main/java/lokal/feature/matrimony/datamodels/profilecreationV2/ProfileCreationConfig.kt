package lokal.feature.matrimony.datamodels.profilecreationV2

import com.google.gson.annotations.SerializedName

/**
 * The profile creation flow as the server lays it out: its screens in order, and which gender
 * each "profile for" answer implies, keyed by that answer's id.
 */
data class ProfileCreationConfig(
    @SerializedName("layout") val layout: List<ProfileScreen>? = null,
    @SerializedName("profile_for_to_gender_mapping") val profileForToGenderMapping: Map<Int, ProfileForToGender>? = null
)
