package lokal.feature.matrimony.datamodels.profile.userprofile

import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * One page of profiles (the feed, the profiles a user unlocked); an absent list is an empty page.
 */
data class MatrimonyProfileListData(
    @SerializedName("profiles") val profiles: List<MatrimonyProfile>? = null
)
