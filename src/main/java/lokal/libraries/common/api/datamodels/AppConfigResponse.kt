package lokal.libraries.common.api.datamodels

import app.matrimony.data.Experiments
import com.google.gson.annotations.SerializedName

/**
 * The app config fetched at start: the experiments the user is enrolled in.
 */
data class AppConfigResponse(
    @SerializedName("experiments") val experiments: Experiments? = null
)
