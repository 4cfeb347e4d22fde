package lokal.feature.matrimony.datamodels.profile.userprofile

import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/** One page of profiles as the server lists them (the feed, the unlocked profiles). */
data class MatrimonyProfileListData(
    @SerializedName("results") val profiles: List<MatrimonyProfile>? = null,
)
