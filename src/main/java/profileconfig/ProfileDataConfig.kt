package profileconfig

import com.google.gson.annotations.SerializedName

/** The feed nudge for each kind of self profile; a kind with none set gets the empty one. */
data class ProfileDataConfig(
    @SerializedName("incomplete_profile") val incompleteProfile: NudgeConfig? = null,
    @SerializedName("male_premium") val malePremium: NudgeConfig? = null,
    @SerializedName("female_free") val femaleFree: NudgeConfig? = null,
    @SerializedName("female_premium") val femalePremium: NudgeConfig? = null,
)
