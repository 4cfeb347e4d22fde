/*
 * Gson model for one alert entry. The raw profile stays private, so callers read alertProfile. Its
 * getter falls back to a new empty MatrimonyProfile when the parsed profile is null, for example
 * from "profile": null.
 */
package lokal.feature.matrimony.datamodels.home.alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile

@Keep
data class Alert(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("interaction") val type: AlertType?,
    @SerializedName("timestamp") val time: String,
    @SerializedName("profile") private val profile: MatrimonyProfile? = MatrimonyProfile()
) {
    val alertProfile: MatrimonyProfile
        get() = profile ?: MatrimonyProfile()
}
