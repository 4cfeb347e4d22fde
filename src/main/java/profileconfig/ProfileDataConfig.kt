package profileconfig

import com.google.gson.annotations.SerializedName

/**
 * The card visibility for each kind of self profile (feed) and each plan state (unlocks tab); a
 * kind with none set gets the empty one.
 */
data class ProfileDataConfig(
    @SerializedName("incomplete_profile") val incompleteProfile: NudgeConfig? = null,
    @SerializedName("male_premium") val malePremium: NudgeConfig? = null,
    @SerializedName("female_free") val femaleFree: NudgeConfig? = null,
    @SerializedName("female_premium") val femalePremium: NudgeConfig? = null,
    // The unlocks tab's cards, by plan state.
    @SerializedName("free_user") val freeUserConfig: NudgeConfig? = null,
    @SerializedName("trial_active") val trialActiveConfig: NudgeConfig? = null,
    @SerializedName("paid_expired") val paidExpiredConfig: NudgeConfig? = null,
    @SerializedName("paid_active") val paidActiveConfig: NudgeConfig? = null,
)
