package lokal.feature.dynamic.content.datamodel

import com.google.gson.annotations.SerializedName

/**
 * A form's unsent answers, kept on the device under the form's name.
 */
data class SaveDraftDataModel(
    @SerializedName("form_name") val formName: String,
    @SerializedName("values") val values: HashMap<String, Any>
)
