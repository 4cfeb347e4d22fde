package lokal.libraries.common.api.datamodels.dynamic.content

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType

/**
 * A field of a type this app does not know (or with no type): it is kept but not shown.
 */
@Parcelize
data class DummyBaseFormField(
    @SerializedName("key") override val key: String? = null,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("name") override val name: String? = null,
    @SerializedName("is_essential") override val isEssential: Boolean = false,
    @SerializedName("field_type") override val type: DynamicFieldType? = null
) : DynamicFormField()
