package dynamicform

import lokal.feature.dynamic.content.api.repository.LokalDynamicFormRepository
import lokal.feature.dynamic.content.datamodel.CoursesList
import resource.Resource

/**
 * The dynamic forms' data as their view models ask for it, through [repository]. Courses and
 * certificates come from one catalogue, [PAGE_SIZE] more a page (the repository asks for the
 * whole list up to that page).
 */
class DynamicFormUseCase(val repository: LokalDynamicFormRepository) {

    /** The saved answers of the form named [key], or null when none are saved. */
    fun getDraft(key: String): HashMap<String, Any>? = repository.getDraft(key)

    /** Saves [values] as the draft of the form named [key]. */
    fun saveDraft(key: String, values: Map<String, Any>) = repository.saveDraft(key, values)

    /** [url] with each {name} placeholder replaced by that entry of [values]. */
    fun getExtractedUrl(url: String, values: Map<String, Any>): String =
        values.entries.fold(url) { filled, (name, value) -> filled.replace("{$name}", value.toString()) }

    suspend fun getJobProfileCourses(page: Int): Resource<List<CoursesList>> =
        repository.getCourses(page * PAGE_SIZE, null).map { list -> list.filter { it.type == "course" } }

    suspend fun getJobProfileCertificates(page: Int): Resource<List<CoursesList>> =
        repository.getCourses(page * PAGE_SIZE, null).map { list -> list.filter { it.type == "certificate" } }

    suspend fun searchCoursesAndCertificates(query: String, page: Int): Resource<List<CoursesList>> =
        repository.getCourses(page * PAGE_SIZE, query).map { it }

    companion object {
        const val PAGE_SIZE = 20
    }
}
