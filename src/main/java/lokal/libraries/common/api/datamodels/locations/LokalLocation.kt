package lokal.libraries.common.api.datamodels.locations

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A state or district as the location lists and profiles carry it; the no-argument instance
 * (id -1) stands for nothing picked yet.
 */
@Parcelize
data class LokalLocation(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("title") val title: String? = null,
    @SerializedName("english_title") val englishTitle: String? = null
) : Parcelable
