/*
 * Declares one suspending GET that fetches the language-preference bottom sheet for a location,
 * sending location_id as a query parameter.
 */
package api.client

import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface LanguageConfigApi {
    @GET("locations/language_preference_bottomsheet/")
    suspend fun getLanguageConfigBottomSheet(
        @Query("location_id") locationId: Int,
    ): Response<LanguageConfigBottomSheet>
}
