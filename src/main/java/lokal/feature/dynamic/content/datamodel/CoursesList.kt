package lokal.feature.dynamic.content.datamodel

import com.google.gson.annotations.SerializedName

/**
 * A course or certificate a job profile can list; [type] says which ("course" or
 * "certificate").
 */
data class CoursesList(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("title") val title: String? = null,
    @SerializedName("type") val type: String? = null,
    // The qualification (form chip) the course belongs to.
    @SerializedName("category") val category: Int? = null
)
