package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import model.Gender

/**
 * One choice of a selection field: its id and titles (shown title and English title), an
 * optional picture, the gender it belongs to, a free value, its place in the list and whether
 * it is picked.
 */
@Parcelize
data class SelectionOption(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("title") val title: String? = null,
    @SerializedName("english_title") val englishTitle: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("gender") val gender: Gender? = null,
    @SerializedName("value") val value: String? = null,
    @SerializedName("order_id") val orderId: Int? = null,
    @SerializedName("is_selected") var selected: Boolean? = null,
    // Icon URLs a chip shows before and after its title (selection fields' chips style).
    @SerializedName("start_icon") val startIcon: String? = null,
    @SerializedName("end_icon") val endIcon: String? = null
) : Parcelable
