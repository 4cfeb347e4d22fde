package lokal.feature.matrimony.datamodels.profile.userprofile

import com.google.gson.annotations.SerializedName

/**
 * One privacy setting a profile can take, by its id and level, with the words the list shows.
 */
data class ProfilePrivacy(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("level") val level: Int = 0,
    @SerializedName("title") val title: String? = null,
)
