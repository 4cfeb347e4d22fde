package lokal.feature.matrimony.datamodels.profile.selfprofile

import com.google.gson.annotations.SerializedName

/**
 * One package the user bought, as the membership screen lists it: what and when, for how long,
 * the days it still runs, whether it is the one in force, and its card colours (hex).
 */
data class PurchaseHistory(
    @SerializedName("title") val title: String? = null,
    @SerializedName("amount") val amount: String? = null,
    @SerializedName("date_of_purchase") val dateOfPurchase: String? = null,
    @SerializedName("plan_duration") val planDuration: String? = null,
    @SerializedName("remaining_days_string") val remainingDaysString: String? = null,
    @SerializedName("is_active") val isActive: Boolean = false,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("title_color") val titleColor: String? = null,
)
