package lokal.libraries.common.api.datamodels.dynamic.content.form.selection

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Searching a selection field's options on the server: the URL ({user_input} takes the typed
 * text), how many characters start a search and how long typing must pause (ms).
 */
@Parcelize
data class SelectionDynamicFieldSearch(
    @SerializedName("search_url") val searchUrl: String? = null,
    @SerializedName("min_char_to_search") val minCharToSearch: Int? = null,
    @SerializedName("debounce_time") val debounceTime: Long? = null
) : Parcelable
