package lokal.libraries.common.api.datamodels.dynamic.content

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType

/**
 * A location field: the user's state and district are picked on the location screen.
 */
@Parcelize
data class LocationFormField(
    @SerializedName("key") override val key: String? = null,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("name") override val name: String? = null,
    @SerializedName("is_essential") override val isEssential: Boolean = false,
    @SerializedName("field_type") override val type: DynamicFieldType? = null,
    // Where the server turns the form's values and the device's coordinates into this field's
    // answers; {name} placeholders stand for them.
    @SerializedName("location_extraction_url") val extractionUrl: String? = null
) : DynamicFormField() {
    fun getLocationExtractionUrl(): String = extractionUrl.orEmpty()
}
