package lokal.feature.matrimony.datamodels.profile.selfprofile

import com.google.gson.annotations.SerializedName

/**
 * The package the user bought: its title, until when it runs, and how many profiles it unlocks
 * in all and still can.
 */
data class PurchasedPackage(
    @SerializedName("title") val title: String? = null,
    @SerializedName("valid_till") val validTill: String? = null,
    @SerializedName("unlocks_left") val unlocksLeft: Int? = null,
    @SerializedName("total_profiles") val totalProfiles: Int? = null,
    @SerializedName("remaining_profiles") val remainingProfiles: Int? = null
)
