package lokal.libraries.common.api.datamodels.dynamic.content

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldConstraint
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.RenderStyle
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionDynamicFieldSearch
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionValidation

/**
 * A radio or checkbox field: its options (given, or loaded from [baseUrl] and searched through
 * [valuesSearch], with {field} placeholders filled from the fields in [constraints]), how they
 * are shown and what is picked to begin with.
 */
@Parcelize
data class SelectionFormField(
    @SerializedName("key") override val key: String? = null,
    @SerializedName("field_type") override val type: DynamicFieldType? = null,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("name") override val name: String? = null,
    @SerializedName("is_essential") override val isEssential: Boolean = false,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("helper_text") val helperText: String? = null,
    @SerializedName("is_editable") val isEditable: Boolean = true,
    @SerializedName("is_sub_section") val isSubSection: Boolean? = null,
    @SerializedName("validation") val validation: SelectionValidation? = null,
    @SerializedName("style") val style: RenderStyle? = null,
    @SerializedName("default_selected_value") val defaultSelectedValue: List<SelectionOption>? = null,
    @SerializedName("values") val values: List<SelectionOption>? = null,
    @SerializedName("values_search") val valuesSearch: SelectionDynamicFieldSearch? = null,
    @SerializedName("constraints") val constraints: List<DynamicFieldConstraint>? = null,
    @SerializedName("base_url") val baseUrl: String? = null
) : DynamicFormField()
