package matrimony.api

import javax.inject.Provider
import livedata.LiveDataCallAdapterFactory
import retrofit2.Retrofit

/**
 * The Retrofit instances the profile calls are made through, kept as providers so that none is
 * built until a service is created from it.
 */
class ProfileService(
    val retrofit: Provider<Retrofit>,
    val dataRetrofit: Provider<Retrofit>,
    val authRetrofit: Provider<Retrofit>,
    val rxJava2Retrofit: Provider<Retrofit>,
    val authLiveDataRetrofit: Provider<Retrofit>,
    val plainRetrofit: Provider<Retrofit>,
    val liveDataCallAdapterFactory: LiveDataCallAdapterFactory,
) {
    /** A matrimony service on the signed-in Retrofit (the profile form's data source). */
    fun createService(): MatrimonyService = authLiveDataRetrofit.get().create(MatrimonyService::class.java)
}
