package lokal.feature.dynamic.content.datamodel

import com.google.gson.annotations.SerializedName

/**
 * A course or certificate a job profile can list; [type] says which ("course" or
 * "certificate").
 */
data class CoursesList(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null
)
