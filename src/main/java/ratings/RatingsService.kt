package ratings

import javax.inject.Provider
import retrofit2.Retrofit

/**
 * The Retrofit instances the ratings and location calls are made through, kept as providers so
 * that none is built until it is used.
 */
class RatingsService(
    val liveDataRetrofit: Provider<Retrofit>,
    val retrofit: Provider<Retrofit>,
    val jwtRetrofit: Provider<Retrofit>,
    val authLiveDataRetrofit: Provider<Retrofit>,
)
