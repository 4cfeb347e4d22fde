/*
 * Retrofit declarations that fetch one page of feed profiles, each response wrapped in
 * ResponseWrapper and PaginatedApiResponse.
 */
package app.matrimony.api

import app.matrimony.dto.MatrimonyProfileDto
import app.matrimony.dto.PaginatedApiResponse
import lokal.libraries.common.api.datamodels.ResponseWrapper
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The restricted feed: one page of profiles for the user's location, filtered or not. */
interface FeedApi {
    /**
     * Retrofit leaves location_id out of the query when locationId is null, and it adds each entry
     * of counts as a further query parameter.
     */
    @GET("matrimony/profiles/feed/")
    suspend fun fetchProfiles(
        @Query("page") page: Int,
        @Query("location_id") locationId: String?,
        @Query("state_id") stateId: String,
        @QueryMap counts: Map<String, String>,
    ): ResponseWrapper<PaginatedApiResponse<List<MatrimonyProfileDto>>>

    /**
     * Takes the same path and query as fetchProfiles, but is POSTed with the selected filter
     * groups serialised as the request body.
     */
    @POST("matrimony/profiles/feed/")
    suspend fun fetchFilteredProfiles(
        @Query("page") page: Int,
        @Query("location_id") locationId: String?,
        @Query("state_id") stateId: String,
        @QueryMap counts: Map<String, String>,
        @Body selectedFilterGroups: HashMap<String, Any?>,
    ): ResponseWrapper<PaginatedApiResponse<List<MatrimonyProfileDto>>>
}
