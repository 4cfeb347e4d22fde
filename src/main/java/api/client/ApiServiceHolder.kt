/*
 * Holds providers for Retrofit clients and API services and creates each service lazily, so
 * nothing is built until first use. Only the auth API and the LiveData-backed downtime API are
 * exposed through getters.
 */
package api.client

import app.di.AppComponent
import retrofit2.Retrofit

class ApiServiceHolder(
    private val commonApiRetrofitClientLiveData: AppComponent.Provider2<Retrofit>,
    private val commonAdsRetrofitClient: AppComponent.Provider2<Retrofit>,
    private val authApiServiceProvider: AppComponent.Provider2<AuthApi>,
    private val languageApiServiceProvider: AppComponent.Provider2<LanguageConfigApi>,
    private val noRetryRetrofitClient: AppComponent.Provider2<Retrofit>,
) {

    /**
     * Kotlin's lazy is synchronized by default, so each service is created once on the first read
     * and the same instance is returned afterwards, even when first reads happen concurrently.
     */
    private val commonDowntimeApi = lazy { commonApiRetrofitClientLiveData.get().create(ServerDowntimeApi::class.java) }
    private val adsDowntimeApi = lazy { commonAdsRetrofitClient.get().create(ServerDowntimeApi::class.java) }
    private val noRetryServerDowntimeApi = lazy { noRetryRetrofitClient.get().create(ServerDowntimeApi::class.java) }
    private val authApi = lazy { authApiServiceProvider.get() }
    private val languageApi = lazy { languageApiServiceProvider.get() }

    fun getAuthApi(): AuthApi = authApi.value

    // The LiveData-returning downtime call needs the client with the LiveData call adapter.
    fun getServerDowntimeApi(): ServerDowntimeApi = commonDowntimeApi.value
}
