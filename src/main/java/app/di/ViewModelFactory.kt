/*
 * Builds the app's view models so they can be looked up by fully qualified class name. Each view
 * model has a SwitchingProvider field with a fixed integer id. createViewModelProviders puts those
 * providers into a map keyed by class name, and a provider's get() runs the matching branch of its
 * when to construct a fresh instance from AppComponent providers, the factory's SavedStateHandle
 * and newly built helpers. Five further ids build shared form dependencies and are wrapped in
 * DoubleCheck, so within one factory each is created once and reused by every view model that asks
 * for it. Matrimony repositories, by contrast, are made anew by createMatrimonyApi on every call.
 */
package app.di

import actions.ActionHandler
import app.analytics3.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import appmodule.AppModule
import dagger.internal.Preconditions
import api.client.AppContextHolder
import com.google.common.collect.ImmutableMap
import dagger.internal.DoubleCheck
import io.reactivex.disposables.CompositeDisposable
import dynamicform.DynamicFormUseCase
import dynamicform.FormRemoteDataSource
import usecase.FeedUseCase
import app.matrimony.form2.MatrimonyFormUseCase
import formapi.FormApi
import formapi.FormServiceApi
import get.lokal.matrimony.viewmodel.LocationViewModel
import payment.google.GooglePaymentRepository
import payment.google.PaymentApi
import helpers.ContextHelper
import javax.inject.Provider
import lokal.external.payment.google.viewmodel.GoogleBillingViewModel
import lokal.feature.dynamic.content.api.repository.LokalDynamicFormRepository
import lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel
import lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel
import lokal.feature.matrimony.feed.alerts.AlertViewModel
import lokal.feature.matrimony.feed.home.HomeViewModel
import lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import lokal.feature.matrimony.feed.profile.ProfileViewModel
import lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel
import lokal.feature.matrimony.feed.unlocks.UnlocksViewModel
import lokal.feature.matrimony.payment.razorpay.RazorpayViewModel
import lokal.feature.matrimony.ui.activity.MembershipViewModel
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.feature.matrimony.ui.features.home.screen.feed.FeedViewModel
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel
import lokal.feature.matrimony.viewmodel.MatrimonyPackageListingViewModelV2
import lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel
import lokal.feature.matrimony.viewmodel.MatrimonyPhotoSelectionViewModel
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailViewModelV2
import lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsViewModel
import lokal.feature.matrimony.viewmodel.MatrimonyViewModel
import lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel
import lokal.feature.matrimony.viewmodel.ReportUserProfileViewModel
import lokal.feature.matrimony.viewmodel.SelfProfileViewModel
import lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel
import lokal.libraries.common.viewmodel.LanguageSwitchViewModel
import lokal.libraries.common.viewmodel.LoginViewModel_Factory
import lokal.libraries.common.viewmodel.LoginViewModel_MembersInjector
import lokal.libraries.common.viewmodel.ServerDowntimeViewModel
import lokal.libraries.common.viewmodel.StartUpConfigViewModel
import mapping.ResultMapper
import network.ServiceFactory
import matrimony.payment.NewMatrimonyHandler
import matrimony.payment.PaymentVerifyHandler
import app.matrimony.network.ProfileDependencies
import datamunch.DataMunchUseCase
import remote.LocationRepository
import remote.ServerAuthRepository
import serverdowntime.ServerDowntimeRepository
import remote.ServerOtpRepository
import matrimony.api.MatrimonyRepository
import transform.ProfileTransformer
import app.profile.usecase.CampaignRunner
import app.profile.usecase.GetPackagesUseCase
import app.profile.usecase.GetSelfProfileUseCase
import app.profile.usecase.ProfileIdRunner
import app.profile.usecase.ProfileMatchRunner
import app.profile.usecase.ProfileRefreshRunner
import app.profile.usecase.UserIdRunner

/**
 * Holds one provider per view model, keyed by the view model's class name,
 * and builds each view model with its dependencies on demand.
 */
class ViewModelFactory(
    val appComponent: AppComponent,
    activityRetainedComponent: ActivityRetainedComponent,
    val savedStateHandle: SavedStateHandle
) : ViewModelFactoryBase() {

    /**
     * The id ties each field to one branch of SwitchingProvider.get. Ids 0-9, 12-15, 17-22 and
     * 25-37 are the 33 view models; each is typed Any? and returns a new instance on every get().
     * Changing an id here without changing its branch makes this map key build a different class.
     */
    val alertViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 0)
    val askLocationViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 1)
    val creationViewModelV2Provider = SwitchingProvider<Any?>(appComponent, this, 2)
    val feedViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 3)
    val googleBillingViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 4)
    val helpAndSupportViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 5)
    val homeRedirectionViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 6)
    val homeViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 7)
    /**
     * This second HomeViewModel provider, id 8, builds the class in
     * lokal.feature.matrimony.ui.features.home, not the imported feed.home class built by id 7.
     */
    val homeViewModelProvider2 = SwitchingProvider<Any?>(appComponent, this, 8)
    val jobProfileCoursesViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 9)
    /**
     * DoubleCheck.provider keeps the first object the wrapped provider returns, so this repository
     * is built at most once per factory and then shared. It is declared before id 10, and that
     * order is harmless because nothing is resolved during construction. Field order would only
     * matter if some get() ran during initialization, while later fields are still null.
     */
    val lokalDynamicFormRepositoryProvider: Provider<LokalDynamicFormRepository> =
        DoubleCheck.provider(
            SwitchingProvider<LokalDynamicFormRepository>(
                appComponent,
                this,
                11
            )
        )
    /**
     * This is the cached DynamicFormUseCase for id 10; its first get() pulls the cached repository
     * from id 11. Ids 9, 15, 17 and 22 all read this field, so the view models made by one factory
     * share a single use case and a single repository.
     */
    val dynamicFormRepositoryProvider: Provider<DynamicFormUseCase> =
        DoubleCheck.provider(
            SwitchingProvider<DynamicFormUseCase>(
                appComponent,
                this,
                10
            )
        )
    /**
     * Id 12. This view model and LocationViewModel (id 13) each build their own
     * LocationRepository; they do not share one.
     */
    val languageSwitchViewModelProvider =
        SwitchingProvider<Any?>(appComponent, this, 12)
    val locationViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 13)
    val loginViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 14)
    /**
     * This is the cached FormRemoteDataSource for id 16. Only the selection-field view model (id
     * 15) reads it, so repeated creations of that view model from the same factory reuse one data
     * source.
     */
    val formRemoteDataSourceProvider: Provider<FormRemoteDataSource> =
        DoubleCheck.provider(
            SwitchingProvider<FormRemoteDataSource>(
                appComponent,
                this,
                16
            )
        )
    val lokalDynamicFormSelectionFieldViewModelProvider =
        SwitchingProvider<Any?>(appComponent, this, 15)

    val lokalDynamicFormViewModelProvider =
        SwitchingProvider<Any?>(appComponent, this, 17)

    val mainFeedViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 18)
    val matrimonyPackageListingViewModelV2Provider =
        SwitchingProvider<Any?>(appComponent, this, 19)
    val matrimonyPackageViewModelProvider =
        SwitchingProvider<Any?>(appComponent, this, 20)
    val matrimonyPhotoSelectionViewModelProvider =
        SwitchingProvider<Any?>(appComponent, this, 21)
    /**
     * This is the cached ProfileDependencies for id 24, built from the app context and a service
     * from the profile retriever. It is reached only through profileCreationDataSourceProvider.
     */
    val configRepositoryProvider: Provider<ProfileDependencies> =
        DoubleCheck.provider(
            SwitchingProvider<ProfileDependencies>(
                appComponent,
                this,
                24
            )
        )
    /**
     * This is the cached MatrimonyFormUseCase for id 23, wrapping the cached ProfileDependencies.
     * Id 22 reads it, so the chain of ids 22, 23 and 24 builds each shared dependency at most once
     * per factory.
     */
    val profileCreationDataSourceProvider: Provider<MatrimonyFormUseCase> =
        DoubleCheck.provider(
            SwitchingProvider<MatrimonyFormUseCase>(
                appComponent,
                this,
                23
            )
        )
    val matrimonyProfileCreationViewModelProvider =
        SwitchingProvider<Any?>(appComponent, this, 22)
    val matrimonyProfileDetailViewModelV2Provider =
        SwitchingProvider<Any?>(appComponent, this, 25)
    val matrimonyProfileDetailsViewModelProvider =
        SwitchingProvider<Any?>(appComponent, this, 26)
    val matrimonyViewModelProvider =
        SwitchingProvider<Any?>(appComponent, this, 27)
    val membershipViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 28)
    val paymentNudgeViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 29)
    val postLoginBlockerViewModelProvider =
        SwitchingProvider<Any?>(appComponent, this, 30)
    val profileViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 31)
    val razorpayViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 32)
    val reportUserProfileViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 33)
    val selfProfileViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 34)
    val serverDowntimeViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 35)
    val startUpConfigViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 36)
    val unlocksViewModelProvider = SwitchingProvider<Any?>(appComponent, this, 37)

    /**
     * Builds the map from class name to provider. Keys are fully qualified names written as
     * strings, so renaming or moving a view model class needs the matching key changed here, or
     * the key will no longer match the class's name.
     */
    override fun createViewModelProviders(): ImmutableMap<String, Any> {
        // 33 is the number of entries put below. It is only a sizing hint, so a mismatch affects
        // the initial capacity, not which entries the map holds.
        val builder = ImmutableMap.builderWithExpectedSize<String, Any>(33)
        builder.put(
            "lokal.feature.matrimony.feed.alerts.AlertViewModel",
            alertViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.AskLocationViewModel",
            askLocationViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.ui.creationV2.CreationViewModelV2",
            creationViewModelV2Provider
        )
        builder.put(
            "lokal.feature.matrimony.ui.features.home.screen.feed.FeedViewModel",
            feedViewModelProvider
        )
        builder.put(
            "lokal.external.payment.google.viewmodel.GoogleBillingViewModel",
            googleBillingViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.HelpAndSupportViewModel",
            helpAndSupportViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.feed.redirection.HomeRedirectionViewModel",
            homeRedirectionViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.feed.home.HomeViewModel",
            homeViewModelProvider
        )
        // This key has the same simple name as the previous one but a different package, so both
        // entries can coexist; buildOrThrow would reject a repeated key.
        builder.put(
            "lokal.feature.matrimony.ui.features.home.HomeViewModel",
            homeViewModelProvider2
        )
        builder.put(
            "lokal.feature.dynamic.content.viewmodel.JobProfileCoursesViewModel",
            jobProfileCoursesViewModelProvider
        )
        builder.put(
            "lokal.libraries.common.viewmodel.LanguageSwitchViewModel",
            languageSwitchViewModelProvider
        )
        builder.put(
            "get.lokal.matrimony.viewmodel.LocationViewModel",
            locationViewModelProvider
        )
        builder.put("lokal.libraries.common.viewmodel.LoginViewModel", loginViewModelProvider)
        builder.put(
            "lokal.feature.dynamic.content.viewmodel.LokalDynamicFormSelectionFieldViewModel",
            lokalDynamicFormSelectionFieldViewModelProvider
        )
        builder.put(
            "lokal.feature.dynamic.content.viewmodel.LokalDynamicFormViewModel",
            lokalDynamicFormViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.feed.mainfeed.MainFeedViewModel",
            mainFeedViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.MatrimonyPackageListingViewModelV2",
            matrimonyPackageListingViewModelV2Provider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.MatrimonyPackageViewModel",
            matrimonyPackageViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.MatrimonyPhotoSelectionViewModel",
            matrimonyPhotoSelectionViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.profile.creation.MatrimonyProfileCreationViewModel",
            matrimonyProfileCreationViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailViewModelV2",
            matrimonyProfileDetailViewModelV2Provider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.MatrimonyProfileDetailsViewModel",
            matrimonyProfileDetailsViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.MatrimonyViewModel",
            matrimonyViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.ui.activity.MembershipViewModel",
            membershipViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel",
            paymentNudgeViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel",
            postLoginBlockerViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.feed.profile.ProfileViewModel",
            profileViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.payment.razorpay.RazorpayViewModel",
            razorpayViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.ReportUserProfileViewModel",
            reportUserProfileViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.viewmodel.SelfProfileViewModel",
            selfProfileViewModelProvider
        )
        builder.put(
            "lokal.libraries.common.viewmodel.ServerDowntimeViewModel",
            serverDowntimeViewModelProvider
        )
        builder.put(
            "lokal.libraries.common.viewmodel.StartUpConfigViewModel",
            startUpConfigViewModelProvider
        )
        builder.put(
            "lokal.feature.matrimony.feed.unlocks.UnlocksViewModel",
            unlocksViewModelProvider
        )
        // buildOrThrow throws IllegalArgumentException if any key was put twice, so a copied entry
        // fails when the map is created instead of silently replacing a provider.
        return builder.buildOrThrow()
    }

    /**
     * Returns an empty immutable map, with no keys at all.
     */
    override fun createEmptyProviders(): ImmutableMap<String, Any> {
        return ImmutableMap.of()
    }

    /**
     * Builds a new, uncached MatrimonyRepository on each call from the application, the profile
     * retriever, the preference store's current value and a fresh ResultMapper. Branches that call
     * it several times give each consumer its own repository. For example, MainFeedViewModel (id
     * 18) ends up with four repositories and MatrimonyProfileDetailViewModelV2 (id 25) with three.
     */
    fun createMatrimonyApi(): MatrimonyRepository {
        return MatrimonyRepository(
            AppModule.provideApplication(appComponent.appModule),
            appComponent.provideProfileRetriever(),
            appComponent.preferenceStoreProvider.get(),
            ResultMapper(),
        )
    }

    /** Creates the instance bound to [id] each time [get] is called. */
    class SwitchingProvider<T>(
        val appComponent: AppComponent,
        val viewModelFactory: ViewModelFactory,
        val id: Int
    ) : Provider<T> {
        /**
         * Dispatches on id to construct one object. The cast to T is unchecked because of erasure,
         * so if an id is paired with the wrong declared type, the error appears only where the
         * caller uses the returned value. viewModelFactory.appComponent and appComponent are the
         * same component here. Any id without a branch, such as 38, throws AssertionError carrying
         * that id.
         */
        override fun get(): T {
            return when (id) {
                // Builds two repositories: one goes straight into the view model and one is
                // wrapped in ProfileIdRunner.
                0 -> {
                    AlertViewModel(
                        ActionHandler(),
                        viewModelFactory.createMatrimonyApi(),
                        ProfileIdRunner(viewModelFactory.createMatrimonyApi())
                    ) as T
                }

                // Takes a single repository, as ids 2, 5, 30 and 34 also do.
                1 -> {
                    AskLocationViewModel(
                        viewModelFactory.createMatrimonyApi()
                    ) as T
                }

                2 -> {
                    CreationViewModelV2(
                        viewModelFactory.createMatrimonyApi()
                    ) as T
                }

                // Both arguments come from AppComponent providers. Whether they are shared between
                // view models depends on how those providers are scoped, not on this branch.
                3 -> {
                    FeedViewModel(
                        viewModelFactory.appComponent.casteRepositoryProvider.get(),
                        appComponent.feedUseCaseProvider.get()
                    ) as T
                }

                // The app context is read twice from the same property. Each read is passed to
                // Preconditions.checkNotNull before use. The first goes straight into
                // GooglePaymentRepository, and the second is wrapped in a ContextHelper.
                4 -> {
                    val context = viewModelFactory.appComponent.appModule.context
                    Preconditions.checkNotNull(context)
                    val helperContext = viewModelFactory.appComponent.appModule.context
                    Preconditions.checkNotNull(helperContext)
                    // The service factory is cast to ServiceFactory, so a provider of another type
                    // throws ClassCastException here, before the view model exists.
                    GoogleBillingViewModel(
                        GooglePaymentRepository(
                            context,
                            ContextHelper(helperContext, 7),
                            (viewModelFactory.appComponent.serviceFactoryProvider.get() as ServiceFactory).create(
                                PaymentApi::class.java
                            )
                        ),
                        appComponent.provideBillingClientHelperProvider.get(),
                        appComponent.provideLifecycleScopeProvider.get()
                    ) as T
                }

                5 -> {
                    HelpAndSupportViewModel(
                        viewModelFactory.createMatrimonyApi()
                    ) as T
                }

                // GetSelfProfileUseCase and ProfileRefreshRunner each receive a separate
                // repository.
                6 -> {
                    HomeRedirectionViewModel(
                        ActionHandler(),
                        GetSelfProfileUseCase(
                            viewModelFactory.createMatrimonyApi()
                        ),
                        ProfileRefreshRunner(
                            viewModelFactory.createMatrimonyApi()
                        )
                    ) as T
                }

                7 -> {
                    HomeViewModel(
                        ActionHandler(),
                        GetSelfProfileUseCase(
                            viewModelFactory.createMatrimonyApi()
                        )
                    ) as T
                }

                // This class is written with its full name because the imported HomeViewModel is
                // the feed.home class used by id 7. This one is a different class and takes no
                // arguments.
                8 -> {
                    lokal.feature.matrimony.ui.features.home.HomeViewModel() as T
                }

                // Reads the cached use case, so the first use of this view model also builds ids
                // 11 and 10.
                9 -> {
                    JobProfileCoursesViewModel(
                        appComponent.provideLifecycleScopeProvider.get(),
                        viewModelFactory.dynamicFormRepositoryProvider.get()
                    ) as T
                }

                // This branch is reached only through the DoubleCheck in
                // dynamicFormRepositoryProvider, which hands this same instance to every later
                // caller.
                10 -> {
                    DynamicFormUseCase(
                        viewModelFactory.lokalDynamicFormRepositoryProvider.get()
                    ) as T
                }

                // Two service factories are used. FormApi comes from formServiceFactoryProvider,
                // while FormServiceApi comes from serviceFactoryProvider. Each created service,
                // and each of the three context reads, goes through Preconditions.checkNotNull before
                // the repository is built.
                11 -> {
                    val formApi = (appComponent.formServiceFactoryProvider.get() as ServiceFactory).create(
                        FormApi::class.java
                    )
                    Preconditions.checkNotNull(formApi)
                    val holderContext = viewModelFactory.appComponent.appModule.context
                    Preconditions.checkNotNull(holderContext)
                    val appContextHolder = AppContextHolder(holderContext)
                    val formServiceApi = (appComponent.serviceFactoryProvider.get() as ServiceFactory).create(
                        FormServiceApi::class.java
                    )
                    Preconditions.checkNotNull(formServiceApi)
                    val context = appComponent.appModule.context
                    Preconditions.checkNotNull(context)
                    val helperContext = viewModelFactory.appComponent.appModule.context
                    Preconditions.checkNotNull(helperContext)
                    // Every argument was null-checked above, so a missing context or service
                    // throws NullPointerException before the repository is constructed.
                    LokalDynamicFormRepository(
                        formApi,
                        appContextHolder,
                        formServiceApi,
                        context,
                        ContextHelper(helperContext, 7)
                    ) as T
                }

                // Builds a new LocationRepository for each view model. Id 13 repeats this
                // construction with the same three arguments.
                12 -> {
                    LanguageSwitchViewModel(
                        AppModule.provideApplication(appComponent.appModule),
                        LocationRepository(
                            AppModule.provideApplication(viewModelFactory.appComponent.appModule),
                            viewModelFactory.appComponent.provideRatingsRepository(),
                            viewModelFactory.appComponent.provideSearchRetriever()
                        )
                    ) as T
                }

                13 -> {
                    LocationViewModel(
                        AppModule.provideApplication(appComponent.appModule),
                        LocationRepository(
                            AppModule.provideApplication(viewModelFactory.appComponent.appModule),
                            viewModelFactory.appComponent.provideRatingsRepository(),
                            viewModelFactory.appComponent.provideSearchRetriever()
                        ),
                        appComponent.provideFooterBindingProvider.get(),
                        appComponent.provideTrackerHubProvider.get()
                    ) as T
                }

                // newInstance receives the constructor arguments. The OTP repository is set
                // afterwards by the members injector inside apply, so it is not yet set while the
                // constructor runs. apply then returns the same instance, now injected.
                14 -> {
                    LoginViewModel_Factory.newInstance(
                        AppModule.provideApplication(appComponent.appModule),
                        appComponent.provideLifecycleScopeProvider.get(),
                        AnalyticsTracker(),
                        ServerAuthRepository(
                            viewModelFactory.appComponent.provideSearchRetriever()
                        ),
                        appComponent.provideTrackerHubProvider.get()
                    ).apply {
                        LoginViewModel_MembersInjector.injectLokalServerOTPRepo(
                            this,
                            ServerOtpRepository(viewModelFactory.appComponent.provideSearchRetriever())
                        )
                    } as T
                }

                // Reads two cached objects, FormRemoteDataSource and DynamicFormUseCase, so
                // repeated creations of this view model from one factory share them.
                15 -> {
                    LokalDynamicFormSelectionFieldViewModel(
                        viewModelFactory.formRemoteDataSourceProvider.get(),
                        viewModelFactory.dynamicFormRepositoryProvider.get(),
                        appComponent.provideLifecycleScopeProvider.get()
                    ) as T
                }

                // Gets a new ProfileTransformer. Because id 16 is cached through
                // formRemoteDataSourceProvider, this branch runs at most once per factory.
                16 -> {
                    FormRemoteDataSource(
                        ProfileTransformer()
                    ) as T
                }

                17 -> {
                    // The use case is fetched before the lifecycle scope, so on first use ids 11
                    // and 10 are built before the scope is requested.
                    val dynamicFormUseCase = viewModelFactory.dynamicFormRepositoryProvider.get()
                    LokalDynamicFormViewModel(
                        appComponent.provideLifecycleScopeProvider.get(),
                        dynamicFormUseCase
                    ) as T
                }

                // Builds four separate repositories: one passed directly, and one each for
                // ProfileMatchRunner, CampaignRunner and DataMunchUseCase.
                18 -> {
                    MainFeedViewModel(
                        viewModelFactory.createMatrimonyApi(),
                        ProfileMatchRunner(
                            viewModelFactory.createMatrimonyApi()
                        ),
                        ActionHandler(),
                        CampaignRunner(
                            viewModelFactory.createMatrimonyApi()
                        ),
                        DataMunchUseCase(
                            viewModelFactory.createMatrimonyApi()
                        )
                    ) as T
                }

                // savedStateHandle is the factory's own handle. The same object goes to every view
                // model built by this factory that takes one, namely ids 19, 25, 28 and 33.
                19 -> {
                    MatrimonyPackageListingViewModelV2(
                        GetPackagesUseCase(
                            viewModelFactory.createMatrimonyApi()
                        ),
                        ActionHandler(),
                        viewModelFactory.savedStateHandle
                    ) as T
                }

                20 -> {
                    // Gets a fresh CompositeDisposable, so this view model does not share its
                    // disposable container with any other instance.
                    MatrimonyPackageViewModel(
                        AppModule.provideApplication(appComponent.appModule),
                        viewModelFactory.createMatrimonyApi(),
                        CompositeDisposable()
                    ) as T
                }

                21 -> {
                    MatrimonyPhotoSelectionViewModel(
                        viewModelFactory.createMatrimonyApi(),
                        AppModule.provideApplication(appComponent.appModule)
                    ) as T
                }

                // Arguments are evaluated left to right. On first use this builds id 24 and then
                // id 23, then a new ProfileTransformer, then ids 11 and 10. Later creations from
                // the same factory reuse the cached objects.
                22 -> {
                    MatrimonyProfileCreationViewModel(
                        viewModelFactory.profileCreationDataSourceProvider.get(),
                        appComponent.provideLifecycleScopeProvider.get(),
                        ProfileTransformer(),
                        viewModelFactory.dynamicFormRepositoryProvider.get()
                    ) as T
                }

                23 -> {
                    MatrimonyFormUseCase(
                        viewModelFactory.configRepositoryProvider.get()
                    ) as T
                }

                24 -> {
                    val context = appComponent.appModule.context
                    // A null context throws here, before createService is called on the profile
                    // retriever.
                    Preconditions.checkNotNull(context)
                    ProfileDependencies(
                        context,
                        appComponent.provideProfileRetriever()
                            .createService()
                    ) as T
                }

                25 -> {
                    // Builds three separate repositories: one each for ProfileMatchRunner and
                    // DataMunchUseCase, and one passed to the view model after the shared
                    // SavedStateHandle.
                    MatrimonyProfileDetailViewModelV2(
                        ActionHandler(),
                        ProfileMatchRunner(
                            viewModelFactory.createMatrimonyApi()
                        ),
                        DataMunchUseCase(
                            viewModelFactory.createMatrimonyApi()
                        ),
                        viewModelFactory.savedStateHandle,
                        viewModelFactory.createMatrimonyApi()
                    ) as T
                }

                // This MatrimonyRepository is built from the same three sources as in
                // createMatrimonyApi, with its default ResultMapper. DataMunchUseCase still gets its own
                // repository from createMatrimonyApi.
                26 -> {
                    MatrimonyProfileDetailsViewModel(
                        MatrimonyRepository(
                            AppModule.provideApplication(viewModelFactory.appComponent.appModule),
                            viewModelFactory.appComponent.provideProfileRetriever(),
                            viewModelFactory.appComponent.preferenceStoreProvider.get()
                        ),
                        ActionHandler(),
                        DataMunchUseCase(
                            viewModelFactory.createMatrimonyApi()
                        )
                    ) as T
                }

                27 -> {
                    MatrimonyViewModel(
                        AppModule.provideApplication(appComponent.appModule),
                        viewModelFactory.createMatrimonyApi()
                    ) as T
                }

                28 -> {
                    // UserIdRunner receives its own repository, and the handle is the factory's
                    // shared one.
                    MembershipViewModel(
                        ActionHandler(),
                        UserIdRunner(
                            viewModelFactory.createMatrimonyApi()
                        ),
                        viewModelFactory.savedStateHandle
                    ) as T
                }

                29 -> {
                    // GetPackagesUseCase wraps a new repository, built the same way as in id 19.
                    PaymentNudgeViewModel(
                        GetPackagesUseCase(
                            viewModelFactory.createMatrimonyApi()
                        ),
                        ActionHandler()
                    ) as T
                }

                30 -> {
                    PostLoginBlockerViewModel(
                        viewModelFactory.createMatrimonyApi()
                    ) as T
                }

                31 -> {
                    // Takes no arguments; a new instance is made on each get().
                    ProfileViewModel() as T
                }

                32 -> {
                    // NewMatrimonyHandler and PaymentVerifyHandler each wrap a separate
                    // repository.
                    RazorpayViewModel(
                        NewMatrimonyHandler(
                            viewModelFactory.createMatrimonyApi()
                        ),
                        PaymentVerifyHandler(
                            viewModelFactory.createMatrimonyApi()
                        ),
                        ActionHandler()
                    ) as T
                }

                33 -> {
                    // Receives the factory's shared handle together with a new repository.
                    ReportUserProfileViewModel(
                        viewModelFactory.savedStateHandle,
                        viewModelFactory.createMatrimonyApi()
                    ) as T
                }

                34 -> {
                    SelfProfileViewModel(
                        viewModelFactory.createMatrimonyApi()
                    ) as T
                }

                35 -> {
                    // ServerDowntimeRepository is built anew on each get(), from the preference
                    // store's current value and the search retriever.
                    ServerDowntimeViewModel(
                        ServerDowntimeRepository(
                            viewModelFactory.appComponent.preferenceStoreProvider.get(),
                            viewModelFactory.appComponent.provideSearchRetriever()
                        )
                    ) as T
                }

                36 -> {
                    StartUpConfigViewModel(
                        AppModule.provideApplication(appComponent.appModule)
                    ) as T
                }

                37 -> {
                    UnlocksViewModel(
                        viewModelFactory.createMatrimonyApi(),
                        ActionHandler()
                    ) as T
                }

                else -> throw AssertionError(id)
            }
        }
    }
}
