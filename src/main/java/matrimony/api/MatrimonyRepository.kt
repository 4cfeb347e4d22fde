package matrimony.api

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import com.lokal.network.models.NetworkResponse
import mapping.ResultMapper
import network.AppExecutors

/**
 * The matrimony backend as the view models and use cases reach it: [serviceProvider] holds the
 * [MatrimonyService] made from the graph's Retrofit instances ([ProfileService]), [apiCaller] runs
 * one call and reports how it ended as a NetworkResponse, [dispatcher] is where the LiveData
 * resources deliver. The profile-details screen's lighter "RepoDependencies" is this class built
 * without a mapper of its own.
 */
class MatrimonyRepository(
    val application: Application,
    profileService: ProfileService,
    private val preferences: SharedPreferences,
    val apiCaller: ResultMapper = ResultMapper(),
) {
    val context: Context
        get() = application

    val serviceProvider = ServiceProvider(profileService)

    val dispatcher = AppExecutors()

    /** One profile as the signed-in user sees it; a failed call is the Result's exception. */
    suspend fun fetchProfile(profileId: Int): Result<MatrimonyProfile> =
        runCatching { serviceProvider.service.getProfile(profileId) }

    /** The app config, as a NetworkResponse (ProfileRefreshRunner, the boot fetch's config step). */
    suspend fun refreshProfile(): NetworkResponse<Any?> =
        apiCaller.call { serviceProvider.service.getAppConfig() }

    /**
     * The service under the names its callers use: [primary] for the LiveData fetches, [service]
     * for the suspending calls, [secondary] for the paging sources. One instance serves all three,
     * made on first use from the signed-in Retrofit that also adapts LiveData.
     */
    class ServiceProvider(private val profileService: ProfileService) {
        val service: MatrimonyService by lazy {
            profileService.authLiveDataRetrofit.get().create(MatrimonyService::class.java)
        }

        val primary: MatrimonyService
            get() = service

        val secondary: MatrimonyService
            get() = service
    }
}
