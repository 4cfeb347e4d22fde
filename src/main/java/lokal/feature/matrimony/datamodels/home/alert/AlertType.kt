/*
 * Maps the numeric interaction codes in alert JSON onto constants by their serialized names; value
 * repeats each code as an Int.
 */
package lokal.feature.matrimony.datamodels.home.alert

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class AlertType(val value: Int) {
    @SerializedName("1")
    ADDED(1),

    @SerializedName("2")
    VIEW(2),

    @SerializedName("3")
    UNLOCK(3),

    @SerializedName("4")
    INTERESTED(4)
}
