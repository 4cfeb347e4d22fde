/*
 * Gson model for one profile card shown in the unpaid alert blocker. Every field except profileId
 * may be null. The interaction code stays a raw Int instead of AlertType, so codes outside that
 * enum are kept.
 */
package lokal.feature.matrimony.datamodels.home.alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlertUnpaidBlockerProfileItem(
    @SerializedName("profile_id") val profileId: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("sub_title") val subtitle: String?,
    @SerializedName("sub_title_2") val subtitle2: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("interaction") val alertType: Int?,
    @SerializedName("timestamp") val timestamp: Long?
)
