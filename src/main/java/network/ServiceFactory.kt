package network

import javax.inject.Provider
import retrofit2.Retrofit

/**
 * Makes Retrofit services from one of the graph's Retrofit instances, built on first use (the
 * view model factory's form services come from it).
 */
class ServiceFactory(private val retrofit: Provider<Retrofit>) {

    fun <T> create(service: Class<T>): T = retrofit.get().create(service)
}
