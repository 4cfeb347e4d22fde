package matrimony.api

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import app.matrimony.util.MatrimonyUtils
import app.paging.MainFeedPagingSource
import com.google.gson.Gson
import com.lokal.network.models.NetworkResponse
import lokal.feature.matrimony.datamodels.filters.send.MatrimonySelectedFiltersData
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.libraries.common.api.datamodels.ResponseWrapper
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfile
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyProfilePic
import lokal.libraries.common.api.datamodels.submission.SignedUrlDetails
import mapping.ResultMapper
import network.AppExecutors
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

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

    /** The service on the signed-in Rx Retrofit, for the calls that return Observables. */
    val serviceLocator = RxServiceLocator(profileService)

    /** One id for the queries filed through this repository, so the server can tie them together. */
    val sessionId: String = UUID.randomUUID().toString()

    /** The session token the server signs the user in with. */
    val accessToken: String?
        get() = preferences.getString("lokal_token", null)

    /**
     * The package campaign for the user's stored location (-1 when none is stored), unwrapped
     * from the server's envelope.
     */
    suspend fun getPackages(campaignId: Int, genderType: Int, uiVariant: Int): NetworkResponse<PackageCampaign> {
        val locationId = MatrimonyUtils.getLocationId(application) ?: "-1"
        return when (val result = apiCaller.call {
            serviceProvider.service.getPackages(campaignId, genderType, uiVariant, locationId)
        }) {
            is NetworkResponse.Success -> NetworkResponse.Success((result.data as ResponseWrapper<*>).data as PackageCampaign)
            is NetworkResponse.Failure -> result
        }
    }

    /** A fresh source of main-feed pages for the given filters (none selected: the plain feed). */
    fun getFeedPagingSource(filters: MatrimonySelectedFiltersData?): MainFeedPagingSource =
        MainFeedPagingSource(filters, serviceProvider.secondary, Gson())

    /** One profile as the signed-in user sees it; a failed call is the Result's exception. */
    suspend fun fetchProfile(profileId: Int): Result<MatrimonyProfile> =
        runCatching { serviceProvider.service.getProfile(profileId) }

    /**
     * A new photo slot at position [index] on profile [userProfileId]; the server answers with the
     * picture and the signed URL its file goes to. [filePath] is the photo to be uploaded there.
     */
    suspend fun uploadProfilePhoto(userProfileId: Int, index: Int, filePath: String?): MatrimonyProfilePic? =
        serviceProvider.service.createProfilePic(userProfileId, mapOf("order" to index + 1))

    /** Uploads the photo file at [filePath] to the signed URL the server gave its picture. */
    suspend fun uploadToSignedUrl(filePath: String?, signedUrlDetails: SignedUrlDetails?): Response<Unit> {
        val url = signedUrlDetails?.url ?: throw IllegalArgumentException("no signed url")
        val uri = Uri.parse(filePath)
        val bytes = withContext(Dispatchers.IO) {
            if (uri.scheme == null || uri.scheme == "file") File(uri.path ?: filePath.orEmpty()).readBytes()
            else application.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        }
        return serviceProvider.service.uploadToSignedUrl(url, bytes.toRequestBody("image/jpeg".toMediaType()))
    }

    /** Stores the pictures' order as the list has them (first is 1). */
    suspend fun reorderProfilePics(profilePics: List<MatrimonyProfilePic>): Response<Unit> =
        serviceProvider.service.reorderProfilePics(
            profilePics.filter { it.id != null }.mapIndexed { i, pic -> mapOf("id" to pic.id, "order" to i + 1) }
        )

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

    /** The same service made from the signed-in Retrofit that adapts Rx Observables. */
    class RxServiceLocator(private val profileService: ProfileService) {
        val service: Lazy<MatrimonyService> = lazy {
            profileService.rxJava2Retrofit.get().create(MatrimonyService::class.java)
        }
    }
}
