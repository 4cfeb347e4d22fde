package lokal.libraries.common.api.datamodels.dynamic.content.form.input

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A rule a typed value must match, with the message shown when it does not.
 */
@Parcelize
data class InputValidation(
    @SerializedName("regex") val regex: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null
) : Parcelable
