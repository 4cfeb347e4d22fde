package lokal.libraries.common.api.datamodels.dynamic.content.form

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Ties a field to another field of the form (district to state): its choices depend on that
 * field's value.
 */
@Parcelize
data class DynamicFieldConstraint(
    @SerializedName("field") val field: String? = null
) : Parcelable
