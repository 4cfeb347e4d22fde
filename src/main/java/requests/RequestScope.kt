package requests

import javax.inject.Provider
import retrofit2.Retrofit

/**
 * The Retrofit instances a request needs, kept as providers so that none is built until it is
 * used.
 */
class RequestScope(
    val liveDataRetrofit: Provider<Retrofit>,
    val retrofit: Provider<Retrofit>,
    val rxJava2Retrofit: Provider<Retrofit>,
    val rxJavaRetrofit: Provider<Retrofit>,
)
