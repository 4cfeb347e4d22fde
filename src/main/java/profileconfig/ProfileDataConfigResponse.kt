package profileconfig

import com.google.gson.annotations.SerializedName

/** The stored "profile_data_config" preference as the main feed reads it: its [config]. */
data class ProfileDataConfigResponse(
    @SerializedName("config") val config: ProfileDataConfig? = null,
)
