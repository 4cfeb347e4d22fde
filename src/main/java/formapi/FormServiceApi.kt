package formapi

import lokal.feature.dynamic.content.datamodel.CoursesListDataModel
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The courses and certificates a job profile's form offers, searched by text, a page at a time.
 */
interface FormServiceApi {
    @GET("api/v1/courses/")
    fun coursesRequest(
        @Query("q") query: String?,
        @Query("page_size") pageSize: Int?
    ): Call<CoursesListDataModel>
}
