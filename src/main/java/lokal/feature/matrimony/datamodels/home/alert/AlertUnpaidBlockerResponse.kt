/*
 * Gson model for the unpaid alert blocker, carrying its header text, button label and profile
 * items. alertCardsCount is read from the server as its own value and is not computed from items.
 */
package lokal.feature.matrimony.datamodels.home.alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlertUnpaidBlockerResponse(
    @SerializedName("copy_id") val copyId: String,
    @SerializedName("title") val title: String?,
    @SerializedName("sub_title") val subtitle: String?,
    @SerializedName("button_text") val btnTxt: String?,
    @SerializedName("items") val items: List<AlertUnpaidBlockerProfileItem> = emptyList(),
    @SerializedName("alert_cards_count") val alertCardsCount: Int
)
