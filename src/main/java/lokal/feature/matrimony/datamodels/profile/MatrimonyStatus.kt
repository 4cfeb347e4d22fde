package lokal.feature.matrimony.datamodels.profile

import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

/**
 * The backend's answer to an unlock: the profile, now with its contact visible, and how many
 * unlocks the user has left (sent both as `unlocks_left` and as `count`).
 */
data class MatrimonyStatus(
    @SerializedName("profile") val profile: MatrimonyProfile,
    @SerializedName("unlocks_left") val unlocksLeft: Int = 0,
    @SerializedName("count") val count: Int = 0
) {
    /** The count as the unlock handlers read it, as a call. */
    fun count(): Int = count
}
