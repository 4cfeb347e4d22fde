package lokal.libraries.common.api.datamodels.dynamic.content

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType
import lokal.libraries.common.api.datamodels.dynamic.content.form.input.InputValidation

/**
 * A text field: its keyboard ([inputType], an android.text.InputType value), the longest
 * accepted text, the starting value and the rules the text must pass.
 */
@Parcelize
data class InputFormField(
    @SerializedName("key") override val key: String? = null,
    @SerializedName("name") override val name: String? = null,
    @SerializedName("field_type") override val type: DynamicFieldType? = null,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("is_essential") override val isEssential: Boolean = false,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("length") val length: Int? = null,
    @SerializedName("input_type") val inputType: Int? = null,
    @SerializedName("max_length") val maxLength: Int? = null,
    @SerializedName("default_value") val defaultValue: String? = null,
    @SerializedName("validation") val validation: List<InputValidation>? = null
) : DynamicFormField()
