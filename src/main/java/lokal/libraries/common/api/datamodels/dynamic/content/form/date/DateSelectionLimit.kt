package lokal.libraries.common.api.datamodels.dynamic.content.form.date

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The earliest and latest date a date field accepts, in the field's date format.
 */
@Parcelize
data class DateSelectionLimit(
    @SerializedName("minimum_date") val minimumDate: String? = null,
    @SerializedName("maximum_date") val maximumDate: String? = null
) : Parcelable
