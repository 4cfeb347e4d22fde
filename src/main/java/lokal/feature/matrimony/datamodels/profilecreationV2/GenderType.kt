/*
 * Gson reads gender codes "1" to "3" into these constants, and each constant's type field holds
 * the same number.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class GenderType(val type: Int) {
    @SerializedName("1")
    MALE(1),

    @SerializedName("2")
    FEMALE(2),

    @SerializedName("3")
    UNDEFINED(3);

    companion object
}
