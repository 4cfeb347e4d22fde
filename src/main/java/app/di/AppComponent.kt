/*
 * Builds the application's dependency graph by hand in the Dagger style: each dependency is a
 * Provider2 that selects its factory branch by an integer id, and most are wrapped in DoubleCheck
 * so they are built once and then cached. Requests flow from the public provide methods and
 * injectMembers into those providers, which read sibling provider fields on the shared component
 * lazily, only when get() runs. The OkHttp clients all derive from one bare client, and several
 * Retrofit variants sit on top of them with different clients, converters and call adapters. The
 * main HTTP client is declared empty first and wired in the init block, so the order of the
 * property initializers matters.
 */
package app.di

import android.content.SharedPreferences
import android.preference.PreferenceManager
import app.analytics3.AnalyticsTracker
import api.client.ApiServiceHolder
import api.client.AuthApi
import api.client.LanguageConfigApi
import app.matrimony.api.FeedApi
import app.matrimony.api.PackagesApi
import appmodule.ApplicationModule
import billing.BillingClientWrapper
import bridge.ServiceBridge
import cache.CacheConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import config.AppConfig
import lokal.libraries.common.utils.NetworkStateMonitor
import contexts.ContextModule
import converter.Converters
import com.google.common.collect.ImmutableSet
import dagger.internal.DelegateFactory
import dagger.internal.DoubleCheck
import di.MatrimonyApiProvider
import Jd.FeedRepositoryImpl
import Jd.PackagesRepositoryImpl
import dispatch.DispatcherHolder
import app.matrimony.repository.FeedRepository
import app.matrimony.repository.PackagesRepository
import flipper.FlipperOkhttpInterceptor
import helpers.FooterBinding
import get.lokal.matrimony.application.MatrimonyApplication
import httpcache.CacheHolder
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import network.ServiceFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import livedata.LiveDataCallAdapterFactory
import livedata.RatingsRepository
import lokal.libraries.common.analytics.trackers.ClarityTracker
import lokal.libraries.common.analytics.trackers.FirebaseTracker
import matrimony.api.ProfileRetriever
import matrimony.api.ProfileService
import matrimony.ui.callbacks.ReferrerDeepLinkParser
import networklog.NetworkLogCollector
import networklog.NetworkLogInterceptor
import networkmodule.NetworkModule
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import ratings.RatingsService
import remoteconfig.RemoteConfigManager
import requests.RequestScope
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import sampling.ApiNetworkSampleInterceptor
import sampling.NetworkSampleType
import sampling.VideoAnalyticsHandler
import tracking.TrackerHub
import usecase.FeedUseCase

/**
 * Composed entry component — assembles all feature dependencies into the application graph.
 */
class AppComponent(
    val appModule: ApplicationModule,
    val contextModule: ContextModule,
    val sessionModule: DispatcherHolder,
    val networkModule: NetworkModule
) : ComponentBase() {

        /**
         * Property initializers and the init block run top to bottom when the component is
         * constructed. Each Provider2 receives this reference but reads other fields only inside
         * get(), so a provider may name a field declared below it, as long as nothing calls get()
         * before construction finishes.
         */
        val appComponent: AppComponent = this
        /**
         * DoubleCheck.provider memoizes: the first get() runs the Provider2 branch and every later
         * get() returns that same instance, guarded for concurrent first calls.
         */
        val provideTrackerHubProvider: Provider<TrackerHub> =
            DoubleCheck.provider(Provider2<TrackerHub>(appComponent, 0))
        val provideFooterBindingProvider: Provider<FooterBinding> =
            DoubleCheck.provider(Provider2<FooterBinding>(appComponent, 2))
        val provideInAppUpdateManagerProvider: Provider<VideoAnalyticsHandler> =
            DoubleCheck.provider(Provider2<VideoAnalyticsHandler>(appComponent, 3))
        /**
         * Id 6 is a bare OkHttpClient. Ids 5, 10, 16 and 24 start from it through newBuilder(), so
         * they share its connection pool and dispatcher but keep separate interceptor lists.
         */
        val providePlainHttpClientProvider: Provider<OkHttpClient> =
            DoubleCheck.provider(Provider2<OkHttpClient>(appComponent, 6))
        /**
         * An empty DelegateFactory that acts as a placeholder. Ids 4, 7, 13 and 14 read it, and so
         * does the network-log holder built for id 5; any get() on it before the delegate is set
         * cannot produce a client.
         */
        val okHttpClientProvider: DelegateFactory<OkHttpClient> = DelegateFactory<OkHttpClient>()
        val liveDataCallAdapterFactoryProvider: Provider<LiveDataCallAdapterFactory> =
            DoubleCheck.provider(Provider2<LiveDataCallAdapterFactory>(appComponent, 8))
        /**
         * Not wrapped in DoubleCheck. Each get() builds a new Retrofit on top of the cached client
         * and the cached LiveData adapter factory, and the other bare Provider2<Retrofit> fields
         * below behave the same way.
         */
        val provideJwtRetrofitProvider: Provider2<Retrofit> =
            Provider2<Retrofit>(appComponent, 7)
        val flipperOkhttpInterceptorProvider: Provider<FlipperOkhttpInterceptor> =
            DoubleCheck.provider(Provider2<FlipperOkhttpInterceptor>(appComponent, 11))
        val apiNetworkSampleInterceptorProvider: Provider<ApiNetworkSampleInterceptor> =
            DoubleCheck.provider(Provider2<ApiNetworkSampleInterceptor>(appComponent, 12))
        /**
         * Id 10 is the client behind the Retrofit instances for ids 9, 17, 19 and 20.
         */
        val authHttpClientProvider: Provider<OkHttpClient> =
            DoubleCheck.provider(Provider2<OkHttpClient>(appComponent, 10))
        val provideRetrofit2Provider: Provider2<Retrofit> =
            Provider2<Retrofit>(appComponent, 9)
        val provideAuthApiProvider: Provider2<AuthApi> =
            Provider2<AuthApi>(appComponent, 13)
        val provideLanguageConfigApiProvider: Provider2<LanguageConfigApi> =
            Provider2<LanguageConfigApi>(appComponent, 14)
        /**
         * Id 16 is the client with 60-second timeouts, used only by the Retrofit for id 15.
         */
        val plainHttpClientProvider: Provider<OkHttpClient> =
            DoubleCheck.provider(Provider2<OkHttpClient>(appComponent, 16))
        val provideMatrimonyRetrofitProvider: Provider2<Retrofit> =
            Provider2<Retrofit>(appComponent, 15)

        /**
         * This block has to stay below the declaration of okHttpClientProvider. Initializers run
         * in source order, so placed any earlier it would find that field still null.
         */
        init {
            // The client is wired late because providers created above already depend on it
            DelegateFactory.setDelegate(okHttpClientProvider, DoubleCheck.provider(Provider2<OkHttpClient>(appComponent, 5)))
        }

        /**
         * Id 4 is the delegate-client Retrofit with a converter but no call adapter factory.
         */
        val liveDataRetrofitProvider: Provider2<Retrofit> =
            Provider2<Retrofit>(appComponent, 4)
        val rxJava2CallAdapterFactoryProvider:
            Provider<RxJava2CallAdapterFactory> =
            DoubleCheck.provider(Provider2<RxJava2CallAdapterFactory>(appComponent, 18))
        val provideRxJava2RetrofitProvider: Provider2<Retrofit> =
            Provider2<Retrofit>(appComponent, 17)
        /**
         * Id 19 has the same configuration as id 17, but it is a separate provider, so each get()
         * on either one yields its own Retrofit.
         */
        val provideRxJavaRetrofitProvider: Provider2<Retrofit> =
            Provider2<Retrofit>(appComponent, 19)
        val provideAuthLiveDataRetrofitProvider: Provider2<Retrofit> =
            Provider2<Retrofit>(appComponent, 20)
        val provideAppConfigProvider: Provider<AppConfig> =
            DoubleCheck.provider(Provider2<AppConfig>(appComponent, 21))
        val provideReferrerDeepLinkParserProvider:
            Provider<ReferrerDeepLinkParser> =
            DoubleCheck.provider(Provider2<ReferrerDeepLinkParser>(appComponent, 22))
        val provideHttpLoggingInterceptorProvider:
            Provider<HttpLoggingInterceptor> =
            DoubleCheck.provider(Provider2<HttpLoggingInterceptor>(appComponent, 25))
        /**
         * Id 24 is the client used by the Retrofit instances for ids 23 and 26.
         */
        val loggingHttpClientProvider: Provider<OkHttpClient> =
            DoubleCheck.provider(Provider2<OkHttpClient>(appComponent, 24))
        val provideRetrofitProvider: Provider2<Retrofit> =
            Provider2<Retrofit>(appComponent, 23)
        /**
         * Id 26 is the only Retrofit whose base URL comes from the data.base.url property rather
         * than api.base.url.
         */
        val provideEventCollectorProvider: Provider2<Retrofit> =
            Provider2<Retrofit>(appComponent, 26)
        /**
         * Id 27 is a Retrofit on the bare client from id 6, with no interceptors and no response
         * cache.
         */
        val providesRetrofitProvider: Provider2<Retrofit> =
            Provider2<Retrofit>(appComponent, 27)
        val provideRatingsRepositoryProvider: Provider<RatingsRepository> =
            DoubleCheck.provider(Provider2<RatingsRepository>(appComponent, 28))
        val provideBillingClientHelperProvider: Provider<BillingClientWrapper> =
            DoubleCheck.provider(Provider2<BillingClientWrapper>(appComponent, 29))
        val remoteConfigManagerProvider: Provider<RemoteConfigManager> =
            DoubleCheck.provider(Provider2<RemoteConfigManager>(appComponent, 30))
        val serviceBridgeProvider: Provider<ServiceBridge> =
            DoubleCheck.provider(Provider2<ServiceBridge>(appComponent, 31))
        val provideProfileRetrieverProvider: Provider<ProfileRetriever> =
            DoubleCheck.provider(Provider2<ProfileRetriever>(appComponent, 32))
        val provideCasteFacetsApiProvider: Provider<PackagesApi> =
            DoubleCheck.provider(Provider2<PackagesApi>(appComponent, 34))
        /**
         * The repository is built from the API one id above it. Declaration order does not matter
         * here, because id 33 looks up provideCasteFacetsApiProvider only when it runs.
         */
        val casteRepositoryProvider: Provider<PackagesRepository> =
            DoubleCheck.provider(Provider2<PackagesRepository>(appComponent, 33))
        val provideFeedApiProvider: Provider<FeedApi> =
            DoubleCheck.provider(Provider2<FeedApi>(appComponent, 37))
        val feedRepositoryProvider: Provider<FeedRepository> =
            DoubleCheck.provider(Provider2<FeedRepository>(appComponent, 36))
        /**
         * For example, the first get() runs id 35, which asks for id 36, which asks for id 37,
         * which builds a Retrofit from id 9 on the id-10 client. After that, all three are cached
         * and later calls return the same use case.
         */
        val feedUseCaseProvider: Provider<FeedUseCase> =
            DoubleCheck.provider(Provider2<FeedUseCase>(appComponent, 35))
        /**
         * The coroutine dispatcher handed out here is Dispatchers.IO.
         */
        val provideLifecycleScopeProvider: Provider<CoroutineDispatcher> =
            DoubleCheck.provider(Provider2<CoroutineDispatcher>(appComponent, 38))

    override fun provideRequestScope(): RequestScope {
        // The RequestScope receives providers, not Retrofit instances. Because none of these four
        // are memoized, every get() it makes builds a fresh Retrofit.
        return RequestScope(
            liveDataRetrofitProvider,
            provideRetrofit2Provider,
            provideRxJava2RetrofitProvider,
            provideRxJavaRetrofitProvider
            )
    }

    override fun provideAnalyticsTracker(): TrackerHub {
        // Returns the same cached hub on every call, creating it on the first call.
        return provideTrackerHubProvider.get()
    }

    override fun provideEmptyCollection(): ImmutableSet<Boolean> {
        // Returns an empty immutable set of Boolean values on every call.
        return ImmutableSet.of()
    }

    override fun provideRatingsRepository(): RatingsService {
        // A new RatingsService is created on every call. It holds four providers that each build a
        // fresh Retrofit on get().
        return RatingsService(
            liveDataRetrofitProvider,
            provideRetrofit2Provider,
            provideJwtRetrofitProvider,
            provideAuthLiveDataRetrofitProvider
        )
    }

    override fun injectMembers(application: MatrimonyApplication) {
        application.trackerHub = provideTrackerHubProvider.get()
        application.footerBinding = provideFooterBindingProvider.get()
        // The result is discarded. The call only makes sure the memoized VideoAnalyticsHandler is
        // created at injection time.
        provideInAppUpdateManagerProvider.get()
        val context = appModule.context
        // checkNotNull throws IllegalStateException when the context is null. By then trackerHub
        // and footerBinding have already been assigned on the application.
        checkNotNull(context)
        // Each injection creates a new monitor and a new AnalyticsTracker directly, without going
        // through any provider.
        application.networkStateMonitor = NetworkStateMonitor(context)
        application.analyticsTracker = AnalyticsTracker()
    }

    override fun childComponentBuilder(): ChildComponentBuilder {
        // Every call returns a new builder tied to this same component, so child graphs share its
        // cached singletons.
        return ChildComponentBuilder(appComponent)
    }

    fun provideSearchRetriever(): ApiServiceHolder {
        // A new holder is created on each call. provideChuckerInterceptor calls this every time it
        // builds a network-log interceptor, which happens during the construction of clients 5,
        // 10, 16 and 24.
        return ApiServiceHolder(
            provideJwtRetrofitProvider,
            provideRetrofit2Provider,
            provideAuthApiProvider,
            provideLanguageConfigApiProvider,
            provideMatrimonyRetrofitProvider
        )
    }

    fun provideProfileRetriever(): ProfileService {
        // Six Retrofit providers are passed as providers, while the LiveData adapter factory is
        // resolved here as its cached instance.
        return ProfileService(
            provideRetrofitProvider,
            provideEventCollectorProvider,
            provideRetrofit2Provider,
            provideRxJava2RetrofitProvider,
            provideAuthLiveDataRetrofitProvider,
            providesRetrofitProvider,
            liveDataCallAdapterFactoryProvider.get()
        )
    }

    /**
     * A single provider class for every binding. get() switches on id, and the `as T` casts are
     * unchecked, so an id paired with the wrong type argument fails only where the caller uses the
     * value, as a ClassCastException.
     */
    class Provider2<T>(
        val component: AppComponent,
        val id: Int
    ) : Provider<T> {

        /**
         * Each get() builds a new object. Single-instance behavior comes only from the DoubleCheck
         * wrappers on the component's fields.
         */
        override fun get(): T {
            @Suppress("UNCHECKED_CAST")
            return when (id) {

                // Each tracker re-reads appModule.context, and each read throws
                // IllegalStateException when it is null. The hub holds the trackers that are
                // built here (the Facebook and CleverTap trackers join once they build).
                0 -> {
                    val context = checkNotNull(component.appModule.context)
                    val eventContext = checkNotNull(component.appModule.context)
                    val firebaseTracker = FirebaseTracker(eventContext)
                    val clarityContext = checkNotNull(component.appModule.context)
                    val clarityTracker = ClarityTracker(clarityContext)
                    // The hub receives a mutable list containing exactly the two trackers built
                    // above.
                    TrackerHub(
                        context,
                        mutableListOf(firebaseTracker, clarityTracker)
                    ) as T
                }

                2 -> {
                    val context = checkNotNull(component.appModule.context)
                    // Resolving the footer binding fails with IllegalStateException if the context
                    // is null.
                    FooterBinding(context) as T
                }

                // InAppUpdateManager needs an activity, so each activity builds its own; the
                // application-wide part is the bandwidth handler.
                3 -> {
                    val handlerContext = checkNotNull(component.appModule.context)
                    val videoAnalyticsHandler = VideoAnalyticsHandler(handlerContext)
                    videoAnalyticsHandler as T
                }

                // Tracing liveDataRetrofitProvider.get(): it asks the delegate for the id-5
                // client, which in turn asks id 6 for the bare client, then adds the converter and
                // builds the Retrofit.
                4 -> {
                    val client = component.okHttpClientProvider.get()
                    val converterFactory = Converters.gsonConverterFactory()

                    val builder = Retrofit.Builder()
                    builder.client(client)
                    // The base URL is read from the api.base.url system property at build time,
                    // and the fallback is used only when that property is unset.
                    builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                    builder.addConverterFactory(converterFactory)
                    builder.build() as T
                }

                5 -> {
                    // Id 5 extends the bare client with network logging, log collection, the
                    // inspection interceptor, API sampling and a cache interceptor.
                    val plainClient = component.providePlainHttpClientProvider.get()
                    val networkLogInterceptor = provideChuckerInterceptor(component)
                    val collectorContext = checkNotNull(component.appModule.context)
                    val networkLogCollector = NetworkLogCollector(collectorContext)
                    val flipperInterceptor = component.flipperOkhttpInterceptorProvider.get()
                    val sampleInterceptor = component.apiNetworkSampleInterceptorProvider.get()
                    val cacheInterceptor = provideHttpCache(component)
                    val cacheContext = checkNotNull(component.appModule.context)
                    val builder = plainClient.newBuilder()
                    // Application interceptors run in the order they are added, so the network-log
                    // interceptor sees each request first and sees each response last.
                    builder.addInterceptor(networkLogInterceptor)
                    builder.addInterceptor(networkLogCollector)
                    builder.addInterceptor(flipperInterceptor)
                    // A network interceptor runs only for requests that actually reach the
                    // network, after the cache and redirects are handled. It does not run for
                    // responses served from the cache.
                    builder.addNetworkInterceptor(sampleInterceptor)
                    // Here the cache interceptor is added as an application interceptor, so it
                    // also runs for calls answered from the cache.
                    builder.addInterceptor(cacheInterceptor)
                    // true is already OkHttp's default, and here it is set explicitly.
                    builder.retryOnConnectionFailure(true)
                    // The response cache comes from the CacheHolder obtained for the application
                    // context.
                    builder.cache(CacheHolder.Companion.getInstance(cacheContext).cache)
                    builder.build() as T
                }

                6 -> {
                    OkHttpClient() as T
                }

                7 -> {
                    val client = component.okHttpClientProvider.get()
                    val converterFactory = Converters.gsonConverterFactory()
                    // The LiveData adapter factory is the memoized instance, shared by ids 7 and
                    // 20.
                    val callAdapterFactory = component.liveDataCallAdapterFactoryProvider.get()

                    val builder = Retrofit.Builder()
                    builder.client(client)
                    builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                    builder.addConverterFactory(converterFactory)
                    builder.addCallAdapterFactory(callAdapterFactory)
                    builder.build() as T
                }

                8 -> {
                    LiveDataCallAdapterFactory() as T
                }

                9 -> {
                    // Id 9 is the plain Gson-converter Retrofit on the id-10 client. It also
                    // serves as the source of PackagesApi and FeedApi.
                    val client = component.authHttpClientProvider.get()
                    val converterFactory = Converters.gsonConverterFactory()

                    val builder = Retrofit.Builder()
                    builder.client(client)
                    builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                    builder.addConverterFactory(converterFactory)
                    builder.build() as T
                }

                // Id 10 is built from the same steps as id 5. The difference is that the cache
                // interceptor is registered as a network interceptor.
                10 -> {
                    val plainClient = component.providePlainHttpClientProvider.get()
                    val networkLogInterceptor = provideChuckerInterceptor(component)
                    // The result of this first check is discarded, so it only makes the build fail
                    // early when the context is null.
                    checkNotNull(component.appModule.context)
                    val collectorContext = checkNotNull(component.appModule.context)
                    val networkLogCollector = NetworkLogCollector(collectorContext)
                    val flipperInterceptor = component.flipperOkhttpInterceptorProvider.get()
                    val sampleInterceptor = component.apiNetworkSampleInterceptorProvider.get()
                    val cacheInterceptor = provideHttpCache(component)
                    val cacheContext = checkNotNull(component.appModule.context)
                    val builder = plainClient.newBuilder()
                    builder.addInterceptor(networkLogInterceptor)
                    builder.addInterceptor(networkLogCollector)
                    builder.addInterceptor(flipperInterceptor)
                    builder.addNetworkInterceptor(sampleInterceptor)
                    // As a network interceptor, the cache interceptor is skipped for responses
                    // served from this client's cache, unlike in id 5.
                    builder.addNetworkInterceptor(cacheInterceptor)
                    builder.retryOnConnectionFailure(true)
                    builder.cache(CacheHolder.Companion.getInstance(cacheContext).cache)
                    builder.build() as T
                }

                11 -> {
                    FlipperOkhttpInterceptor() as T
                }

                12 -> {
                    val context = checkNotNull(component.appModule.context)
                    // This sampling interceptor is tagged with NetworkSampleType.API and shared by
                    // every client that adds it.
                    ApiNetworkSampleInterceptor(context, NetworkSampleType.API) as T
                }

                13 -> {
                    // provideAuthApiProvider is not memoized, so each get() builds a new Retrofit
                    // through buildApiRetrofit and a new API proxy.
                    val api = buildApiRetrofit(component).create(AuthApi::class.java)
                    api as T
                }

                14 -> {
                    val api = buildApiRetrofit(component).create(LanguageConfigApi::class.java)
                    api as T
                }

                15 -> {
                    val client = component.plainHttpClientProvider.get()
                    // A default Gson is used here instead of Converters.gsonConverterFactory().
                    // That means default HTML escaping, unlike buildApiRetrofit.
                    val gson = Gson()
                    val converterFactory = GsonConverterFactory.create(gson)

                    val builder = Retrofit.Builder()
                    builder.client(client)
                    builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                    builder.addConverterFactory(converterFactory)
                    builder.build() as T
                }

                // Id 16 has no log collector, adds the inspection interceptor at network level,
                // and raises all three timeouts.
                16 -> {
                    val plainClient = component.providePlainHttpClientProvider.get()
                    val networkLogInterceptor = provideChuckerInterceptor(component)
                    val flipperInterceptor = component.flipperOkhttpInterceptorProvider.get()
                    val sampleInterceptor = component.apiNetworkSampleInterceptorProvider.get()
                    val cacheInterceptor = provideHttpCache(component)
                    val cacheContext = checkNotNull(component.appModule.context)
                    val builder = plainClient.newBuilder()
                    val unit = TimeUnit.SECONDS
                    // Connect, read and write timeouts are each set to 60 seconds, up from
                    // OkHttp's 10-second defaults.
                    builder.connectTimeout(60L, unit)
                    builder.readTimeout(60L, unit)
                    builder.writeTimeout(60L, unit)
                    builder.addInterceptor(networkLogInterceptor)
                    builder.addNetworkInterceptor(flipperInterceptor)
                    builder.addNetworkInterceptor(sampleInterceptor)
                    builder.addInterceptor(cacheInterceptor)
                    builder.retryOnConnectionFailure(true)
                    builder.cache(CacheHolder.Companion.getInstance(cacheContext).cache)
                    builder.build() as T
                }

                17 -> {
                    val client = component.authHttpClientProvider.get()
                    val converterFactory = Converters.gsonConverterFactory()
                    // The RxJava2 adapter factory is memoized and shared by ids 17 and 19.
                    val callAdapterFactory = component.rxJava2CallAdapterFactoryProvider.get()

                    val builder = Retrofit.Builder()
                    builder.client(client)
                    builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                    builder.addConverterFactory(converterFactory)
                    builder.addCallAdapterFactory(callAdapterFactory)
                    builder.build() as T
                }

                18 -> {
                    // create() makes an adapter with no default scheduler, so a call runs on
                    // whichever thread subscribes to it.
                    RxJava2CallAdapterFactory.create() as T
                }

                19 -> {
                    val client = component.authHttpClientProvider.get()
                    val converterFactory = Converters.gsonConverterFactory()
                    val callAdapterFactory = component.rxJava2CallAdapterFactoryProvider.get()

                    val builder = Retrofit.Builder()
                    builder.client(client)
                    builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                    builder.addConverterFactory(converterFactory)
                    builder.addCallAdapterFactory(callAdapterFactory)
                    builder.build() as T
                }

                20 -> {
                    // Id 20 combines the id-10 client with the LiveData adapter.
                    val client = component.authHttpClientProvider.get()
                    val converterFactory = Converters.gsonConverterFactory()
                    val callAdapterFactory = component.liveDataCallAdapterFactoryProvider.get()

                    val builder = Retrofit.Builder()
                    builder.client(client)
                    builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                    builder.addConverterFactory(converterFactory)
                    builder.addCallAdapterFactory(callAdapterFactory)
                    builder.build() as T
                }

                21 -> {
                    AppConfig() as T
                }

                22 -> {
                    val context = checkNotNull(component.appModule.context)
                    ReferrerDeepLinkParser(context) as T
                }

                23 -> {
                    // Id 23 uses the api.base.url Retrofit on the id-24 client.
                    val client = component.loggingHttpClientProvider.get()
                    val converterFactory = Converters.gsonConverterFactory()

                    val builder = Retrofit.Builder()
                    builder.client(client)
                    builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                    builder.addConverterFactory(converterFactory)
                    builder.build() as T
                }

                24 -> {
                    // Id 24 has no log collector, and it attaches the cache interceptor at
                    // application level.
                    val plainClient = component.providePlainHttpClientProvider.get()
                    val networkLogInterceptor = provideChuckerInterceptor(component)
                    val flipperInterceptor = component.flipperOkhttpInterceptorProvider.get()
                    val sampleInterceptor = component.apiNetworkSampleInterceptorProvider.get()
                    // Obtained but not added to this client
                    component.provideHttpLoggingInterceptorProvider.get()
                    val cacheInterceptor = provideHttpCache(component)
                    val cacheContext = checkNotNull(component.appModule.context)
                    val builder = plainClient.newBuilder()
                    builder.addInterceptor(networkLogInterceptor)
                    builder.addInterceptor(flipperInterceptor)
                    builder.addNetworkInterceptor(sampleInterceptor)
                    builder.addInterceptor(cacheInterceptor)
                    builder.retryOnConnectionFailure(true)
                    builder.cache(CacheHolder.Companion.getInstance(cacheContext).cache)
                    builder.build() as T
                }

                25 -> {
                    // At BODY level the interceptor logs request and response lines, headers and
                    // bodies.
                    val loggingInterceptor = HttpLoggingInterceptor()
                    val level = HttpLoggingInterceptor.Level.BODY
                    loggingInterceptor.level = level
                    loggingInterceptor as T
                }

                26 -> {
                    // Id 26 uses the same id-24 client as id 23 but a different base URL property.
                    val client = component.loggingHttpClientProvider.get()
                    val converterFactory = Converters.gsonConverterFactory()

                    val builder = Retrofit.Builder()
                    builder.client(client)
                    builder.baseUrl(System.getProperty("data.base.url", "https://data.example/"))
                    builder.addConverterFactory(converterFactory)
                    builder.build() as T
                }

                27 -> {
                    // This Retrofit uses the bare client, so its calls bypass logging, sampling
                    // and the response cache.
                    val client = component.providePlainHttpClientProvider.get()
                    val converterFactory = Converters.gsonConverterFactory()

                    val builder = Retrofit.Builder()
                    builder.client(client)
                    builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"))
                    builder.addConverterFactory(converterFactory)
                    builder.build() as T
                }

                28 -> {
                    // INSTANCE has to be non-null by the first get(). After that, the DoubleCheck
                    // wrapper keeps the first value.
                    val repository = checkNotNull(RatingsRepository.INSTANCE)
                    repository as T
                }

                29 -> {
                    val context = checkNotNull(component.appModule.context)
                    BillingClientWrapper(context) as T
                }

                30 -> {
                    // The manager comes from RemoteConfigManager.getInstance(), and DoubleCheck
                    // then caches it.
                    val manager = RemoteConfigManager.getInstance()
                    manager as T
                }

                31 -> {
                    val context = checkNotNull(component.appModule.context)
                    // The bridge is obtained from ServiceBridge.getInstance using the application
                    // context.
                    val bridge = ServiceBridge.getInstance(context)
                    bridge as T
                }

                32 -> {
                    // A fresh ProfileService is built from the component on the first call only,
                    // because id 32 is memoized.
                    val profileService = component.provideProfileRetriever()
                    ProfileRetriever(profileService) as T
                }

                33 -> {
                    val context = checkNotNull(component.appModule.context)
                    // The API comes from id 34 and is cached. The repository also receives the
                    // application context.
                    val api = component.provideCasteFacetsApiProvider.get()
                    PackagesRepositoryImpl(context, api) as T
                }

                34 -> {
                    // A new id-9 Retrofit is built just to create the API proxy. The memoized API
                    // then keeps that Retrofit alive.
                    val api = component.provideRetrofit2Provider.get().create(PackagesApi::class.java)
                    checkNotNull(api)
                    api as T
                }

                35 -> {
                    val repository = component.feedRepositoryProvider.get()
                    FeedUseCase(repository) as T
                }

                36 -> {
                    val context = checkNotNull(component.appModule.context)
                    val api = component.provideFeedApiProvider.get()
                    // The feed repository pairs the application context with the cached FeedApi
                    // from id 37.
                    FeedRepositoryImpl(context, api) as T
                }

                37 -> {
                    val api = component.provideRetrofit2Provider.get().create(FeedApi::class.java)
                    checkNotNull(api)
                    api as T
                }

                38 -> {
                    // Dispatchers.IO is a non-null property, so this check always passes.
                    val dispatcher = checkNotNull(Dispatchers.IO)
                    dispatcher as T
                }

                else -> throw AssertionError(id)
            }
        }
    }

    companion object {

        @JvmStatic
        fun buildApiRetrofit(component: AppComponent): Retrofit {
            // Building this Retrofit requires the delegate to have been set in the init block.
            val client = component.okHttpClientProvider.get()
            val gson = GsonBuilder().disableHtmlEscaping().create()
            if (gson == null) throw NullPointerException("gson == null")
            val converterFactory = GsonConverterFactory.create(gson)

            val builder = Retrofit.Builder()
            builder.client(client)
            // The base URL is read from the same api.base.url property as most of the Retrofit
            // branches.
            builder.baseUrl(System.getProperty("api.base.url", "https://api.example/"))
            builder.addConverterFactory(converterFactory)
            return builder.build()
        }

        @JvmStatic
        fun provideHttpCache(component: AppComponent): CacheConfig {
            val ctx = component.appModule.context
            // The context is checked only to fail fast and is not used. Every call returns a new
            // CacheConfig, so each client gets its own.
            checkNotNull(ctx)
            return CacheConfig()
        }

        @JvmStatic
        fun provideChuckerInterceptor(component: AppComponent): NetworkLogInterceptor {
            val context = component.appModule.context
            checkNotNull(context)
            // The holder receives providers rather than built objects. As a result, building it
            // here does not ask for the client that is currently being built.
            val holder = component.provideSearchRetriever()
            // A new interceptor is created for each client that calls this.
            return NetworkLogInterceptor(context, holder)
        }
    }

    /**
     * The view model factory's service factories for the dynamic forms: FormServiceApi through
     * the first, FormApi through the second; both on the signed-in Retrofit.
     */
    val serviceFactoryProvider: Provider<ServiceFactory> =
        DoubleCheck.provider(Provider<ServiceFactory> { ServiceFactory(provideAuthLiveDataRetrofitProvider) })
    /**
     * This has the same construction as serviceFactoryProvider, but it is a separate memoized
     * instance.
     */
    val formServiceFactoryProvider: Provider<ServiceFactory> =
        DoubleCheck.provider(Provider<ServiceFactory> { ServiceFactory(provideAuthLiveDataRetrofitProvider) })

    /** The app's default preferences, the store the view models' repositories read and write. */
    val preferenceStoreProvider: Provider<SharedPreferences> =
        DoubleCheck.provider(Provider<SharedPreferences> {
            // The first get() throws IllegalStateException if the context is null. After a
            // successful first call, the same preferences object is returned.
            PreferenceManager.getDefaultSharedPreferences(checkNotNull(appModule.context))
        })

    /** The matrimony services the payment and profile repositories reach, on the signed-in RxJava2 Retrofit. */
    private val matrimonyApiProvider = MatrimonyApiProvider(provideRxJava2RetrofitProvider)

    /**
     * Returns the single instance created during construction. That instance captured
     * provideRxJava2RetrofitProvider, which is declared above, so the captured value is non-null.
     */
    override fun getAppComponent(): MatrimonyApiProvider = matrimonyApiProvider
}
