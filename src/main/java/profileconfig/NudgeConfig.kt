package profileconfig

import com.google.gson.annotations.SerializedName

/**
 * Which parts of a profile card the self profile may see, as MainFeedViewModel.resolveNudgeConfig
 * picks it for the self profile (the feed and unlocks cards read it). NudgeConfig() is the empty
 * setting: every flag unset.
 */
data class NudgeConfig(
    // Null means visible for photos; the card's other rows show only when their flag is true.
    @SerializedName("photos_visible") val photosVisible: Boolean? = null,
    @SerializedName("caste_visible") val casteVisible: Boolean? = null,
    @SerializedName("location_visible") val locationVisible: Boolean? = null,
    @SerializedName("job_type_visible") val jobTypeVisible: Boolean? = null,
    @SerializedName("salary_visible") val salaryVisible: Boolean? = null,
    @SerializedName("qualification_visible") val qualificationVisible: Boolean? = null,
)
