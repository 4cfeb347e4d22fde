package remote

import android.app.Application
import api.client.ApiServiceHolder
import api.client.LanguageConfigApi
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import ratings.RatingsService
import retrofit2.Response

/**
 * Location and language data of the onboarding screens. The language config comes from the
 * language-config API, through the Retrofit the ratings and location calls share.
 */
class LocationRepository(
    val application: Application,
    private val ratingsService: RatingsService,
    private val apiServiceHolder: ApiServiceHolder
) {
    private val languageConfigApi by lazy {
        ratingsService.retrofit.get().create(LanguageConfigApi::class.java)
    }

    /** The languages enabled where the user is, e.g. location 12 gives "?location_id=12". */
    suspend fun fetchLanguageConfig(locationId: Int): Response<LanguageConfigBottomSheet> =
        languageConfigApi.getLanguageConfigBottomSheet(locationId)
}
