package lokal.libraries.common.api.datamodels.dynamic.content

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType

/**
 * A titled group of fields shown together.
 */
@Parcelize
data class InputSectionFormField(
    @SerializedName("key") override val key: String? = null,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("name") override val name: String? = null,
    @SerializedName("is_essential") override val isEssential: Boolean = false,
    @SerializedName("field_type") override val type: DynamicFieldType? = null,
    @SerializedName("sub_fields") val subFields: List<DynamicFormField>? = null
) : DynamicFormField()
