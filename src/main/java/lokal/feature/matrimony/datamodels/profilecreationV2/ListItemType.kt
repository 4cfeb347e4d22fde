/*
 * Gson maps code "1" to a header row and "2" to a data row.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class ListItemType {
    @SerializedName("1")
    HEADER,
    @SerializedName("2")
    DATA
}
