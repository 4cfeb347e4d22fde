package matrimony.api

import androidx.lifecycle.LiveData
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchasedPackage
import lokal.feature.matrimony.datamodels.home.alert.Alert
import lokal.feature.matrimony.datamodels.profile.userprofile.MatrimonyProfileListData
import lokal.libraries.common.api.datamodels.locations.LocationData
import lokal.libraries.common.api.datamodels.AppConfigResponse
import app.matrimony.dto.PaginatedApiResponse
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import resource.Resource
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The matrimony backend's calls, as [MatrimonyRepository.serviceProvider] serves them. Methods
 * returning LiveData<Resource<T>> are the NetworkBoundResource fetches; the suspending ones go
 * through the repository's apiCaller.
 */
interface MatrimonyService {

    /** The matrimony profiles a user owns. */
    @GET("api/v1/profiles/get_profile/")
    suspend fun fetchProfilesByUser(@Query("user_id") loginId: String): Response<List<MatrimonySelfProfile>>

    @GET("matrimony/profiles/{profile_id}/")
    suspend fun getProfile(@Path("profile_id") profileId: Int): MatrimonyProfile

    @GET("matrimony/profiles/{profile_id}/")
    fun observeProfile(@Path("profile_id") profileId: Int): LiveData<Resource<MatrimonyProfile>>

    @DELETE("matrimony/profiles/{profile_id}/")
    suspend fun deleteProfile(@Path("profile_id") profileId: Int): Response<Unit>

    /** The package that lets a profile reach beyond its own district. */
    @GET("matrimony/profiles/multi_district_blocker/")
    suspend fun getMultiDistrictBlocker(
        @Query("district_id") districtId: Int,
        @Query("profile_id") profileId: Int,
    ): Response<PurchasedPackage>

    /** The signed-in user's alerts (who viewed, shortlisted or unlocked them), newest first. */
    @GET("matrimony/alerts/")
    suspend fun fetchInteractions(
        @Query("limit") pageSize: Int,
        @Query("page") page: Int,
    ): Response<PaginatedApiResponse<List<Alert>>>

    /** The profiles the signed-in user unlocked. */
    @GET("matrimony/profiles/unlocked/")
    suspend fun fetchUnlockedFeed(
        @Query("limit") pageSize: Int,
        @Query("page") page: Int,
    ): Response<MatrimonyProfileListData>

    /** One page of a state's districts. */
    @GET("locations/districts/")
    suspend fun fetchDistricts(
        @Query("state_id") stateId: Int,
        @Query("page") page: Int,
    ): Response<LocationData>

    /** The app config read at start (the experiments the user is enrolled in). */
    @GET("api/v1/app_config/")
    suspend fun getAppConfig(): Response<AppConfigResponse>

    /** One page of the states a user can pick. */
    @GET("locations/states/")
    suspend fun getLocations(@Query("page") page: Int): Response<LocationData>
}
