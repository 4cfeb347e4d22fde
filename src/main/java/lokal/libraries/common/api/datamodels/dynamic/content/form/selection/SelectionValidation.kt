package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * How many options a selection field takes and the message shown when the choice is not valid.
 */
@Parcelize
data class SelectionValidation(
    @SerializedName("max_selection_count") val maxSelectionCount: Int? = null,
    @SerializedName("error_message") val errorMessage: String? = null
) : Parcelable
