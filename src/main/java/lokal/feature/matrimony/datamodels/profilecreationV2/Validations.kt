/*
 * A Parcelable, Gson-mapped set of optional input constraints: a regex plus lengths read from the
 * JSON keys min and max.
 */
package lokal.feature.matrimony.datamodels.profilecreationV2

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class Validations(
    @SerializedName("regex")
    val regex: String? = null,
    @SerializedName("min")
    val minLength: Int? = null,
    @SerializedName("max")
    val maxLength: Int? = null,
) : Parcelable
