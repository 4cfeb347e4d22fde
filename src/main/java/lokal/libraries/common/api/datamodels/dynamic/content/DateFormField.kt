package lokal.libraries.common.api.datamodels.dynamic.content

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import lokal.libraries.common.api.datamodels.dynamic.content.form.DynamicFieldType
import lokal.libraries.common.api.datamodels.dynamic.content.form.date.DateSelectionLimit

/**
 * A date field: the format dates are written in, the range it accepts and the starting date.
 */
@Parcelize
data class DateFormField(
    @SerializedName("key") override val key: String? = null,
    @SerializedName("title") override val title: String? = null,
    @SerializedName("name") override val name: String? = null,
    @SerializedName("is_essential") override val isEssential: Boolean = false,
    @SerializedName("field_type") override val type: DynamicFieldType? = null,
    @SerializedName("date_format") val dateFormat: String? = null,
    @SerializedName("selection_limit") val selectionLimit: DateSelectionLimit? = null,
    @SerializedName("show_month_day_in_hint_on_date_picker") val showMonthDayInHintOnDatePicker: Boolean = false,
    @SerializedName("hint") val hint: String? = null,
    @SerializedName("placeholder") val placeholder: String? = null,
    @SerializedName("default_date") val defaultDate: String? = null
) : DynamicFormField()
