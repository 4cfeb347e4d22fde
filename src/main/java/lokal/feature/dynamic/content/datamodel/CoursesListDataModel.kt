package lokal.feature.dynamic.content.datamodel

import com.google.gson.annotations.SerializedName

/**
 * One page of the courses search as the server sends it.
 */
data class CoursesListDataModel(
    @SerializedName("results") val results: List<CoursesList>? = null
) {
    fun toCourses(): List<CoursesList> = results.orEmpty()
}
