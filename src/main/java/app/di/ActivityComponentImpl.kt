package app.di

import android.app.Activity
import androidx.lifecycle.SavedStateHandle
import actions.ActionHandler
import app.profile.usecase.GetSelfProfileUseCase
import app.profile.usecase.ProfileRefreshRunner
import feed.redirection.boot.RedirectionActivityInjector
import homebase.BaseHomeActivity
import homebase.HomeActivityInjector
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivity
import packagelisting.PackageListingInjector
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import lokal.feature.matrimony.ui.activity.DeeplinkHandlingActivity
import matrimony.api.MatrimonyRepository
import matrimony.ui.callbacks.DeeplinkComponent
import matrimony.ui.callbacks.VerificationComponent
import matrimony.ui.callbacks.HelpAndSupportInjector
import lokal.feature.matrimony.ui.activity.HelpAndSupportActivity
import matrimony.ui.callbacks.FiltersComponent
import lokal.feature.matrimony.ui.activity.MatrimonyFiltersActivity
import app.matrimony.network.PaymentRepository
import app.matrimony.network.SelfProfileRepository
import io.reactivex.disposables.CompositeDisposable
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import matrimony.ui.callbacks.ProfileSessionState
import app.analytics3.AnalyticsTracker
import app.base.BaseActivity
import app.observers.LocationActivityInjector
import app.observers.SplashActivityInjector
import app.push.PushHelper
import app.trace.ActivityLifecycleObserver
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.internal.GeneratedComponent
import get.lokal.matrimony.ui.activity.LocationActivity
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity
import helpers.NotificationHelper
import matrimony.ui.callbacks.ReferrerDeepLinkParser
import matrimonyui.PackageListingOldInjector
import lokal.feature.matrimony.ui.activity.MatrimonyPackageListingActivityOld
import splash.DeeplinkHelper
import splash.SplashHelper
import profile.dialog.PaymentStatusDialog

/**
 * One activity's graph, what the activities' generatedComponent() returns. The activity bases
 * cast it to their injector interfaces, and its inject methods set the activity's fields from
 * [appComponent].
 */
class ActivityComponentImpl(
    val appComponent: AppComponent,
    val activityRetainedComponent: ActivityRetainedComponent,
    val activity: Activity,
) : ActivityComponent,
    GeneratedComponent,
    DefaultViewModelFactories.ActivityEntryPoint,
    // The bottom sheets (BaseBottomSheet) take their view models from their activity's graph.
    DefaultViewModelFactories.FragmentEntryPoint,
    // hiltViewModel() inside a NavHost destination builds its factory from the activity's graph.
    dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    SplashActivityInjector,
    LocationActivityInjector,
    RedirectionActivityInjector,
    FiltersComponent,
    HomeActivityInjector,
    PackageListingInjector,
    DeeplinkComponent,
    VerificationComponent,
    PackageListingOldInjector,
    HelpAndSupportInjector,
    matrimony.ui.callbacks.BaseDetailsActivity.Injector,
    matrimony.ui.callbacks.FullScreenImageComponent,
    // payments: the failed-payment, membership and selected-package screens
    payments.nudge.PaymentFailedInjector,
    matrimony.ui.callbacks.MembershipDetailsComponent,
    matrimony.ui.callbacks.AskLocationActivityInjector,
    matrimony.ui.callbacks.PostLoginBlockerComponent,
    matrimony.ui.callbacks.SelfProfileDetailComponent,
    matrimony.ui.callbacks.SelectedPackageInjector,
    // photos: the photo selection screen
    matrimony.ui.callbacks.PhotoSelectionInjector,
    // oldform: the old profile form, which the own profile's edit opens
    matrimony.ui.callbacks.ProfileCreationComponent,
    // views: the older profile details screen
    matrimony.ui.callbacks.ProfileDetailsComponent,
    matrimony.ui.callbacks.UnlockedProfilesComponent,
    // imageedit: the crop/rotate editor
    matrimony.ui.callbacks.ImageEditInjector,
    // leftovers: the advertiser feedback web view, on its generated base
    matrimony.ui.callbacks.AdvertiserFeedbackInjector {

    override fun inject(activity: lokal.feature.matrimony.ui.activity.AdvertiserFeedbackWebViewActivity) = injectBase(activity)

    override fun inject(matrimonyProfilePhotoSelectionActivity: lokal.feature.matrimony.ui.activity.MatrimonyProfilePhotoSelectionActivity) {
        injectBase(matrimonyProfilePhotoSelectionActivity)
        // Its slot handlers log through the base's tracker: both name this screen.
        matrimonyProfilePhotoSelectionActivity.analyticsEventsTracker = AnalyticsTracker("matrimony_photo_selection")
        matrimonyProfilePhotoSelectionActivity.analyticsTracker = matrimonyProfilePhotoSelectionActivity.analyticsEventsTracker
        matrimonyProfilePhotoSelectionActivity.permissionHelper =
            permissions.PermissionHelper(matrimonyProfilePhotoSelectionActivity)
    }

    override fun injectProfileCreation(activity: lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivity) {
        injectBase(activity)
        activity.analytics = AnalyticsTracker("matrimony_form")
        // The form and the saves go through it; the screen disposes it in onDestroy.
        activity.repository = SelfProfileRepository(activity, CompositeDisposable())
    }

    override fun injectImageEdit(activity: lokal.feature.matrimony.ui.activity.gallery.ImageEditActivity) {
        injectBase(activity)
        activity.analytics = AnalyticsTracker("image_edit_screen")
        activity.imageUsageCache = gallery.FolderUsageRepository(activity)
        activity.bannerController = permissions.PermissionHelper(activity)
    }

    override fun injectUnlockedProfiles(activity: lokal.feature.matrimony.ui.activity.UnlockedProfilesActivity) = injectBase(activity)

    override fun injectProfileDetails(activity: lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivity) {
        injectBase(activity)
        activity.analytics = AnalyticsTracker("other_profile_details_screen")
        // The unlock goes through it; the screen disposes it in onDestroy.
        activity.contactInteractor = SelfProfileRepository(activity, CompositeDisposable())
    }

    override fun injectSelfProfileDetail(activity: lokal.feature.matrimony.ui.activity.MatrimonySelfProfileDetailActivity) {
        injectBase(activity)
        activity.analytics3 = AnalyticsTracker("matrimony_self_profile")
        // The deletion observer logs through the base's tracker: both name this screen.
        activity.analyticsTracker = activity.analytics3
        // The screen reloads the profile through it and disposes it in onDestroy.
        activity.filterData = SelfProfileRepository(activity, CompositeDisposable())
    }

    /** The deletion outcome dialog's trackers; the dialog asks for them when it attaches. */
    fun inject(dialog: profile.dialog.ProfileDeleteDialog) {
        dialog.analyticsEventsTracker = AnalyticsTracker("delete_profile_process")
        dialog.analyticsEventTracker = dialog.analyticsEventsTracker
    }

    override fun injectDetails(activity: lokal.feature.matrimony.ui.activity.MatrimonyProfileDetailsActivityV2) = injectBase(activity)

    override fun injectFullScreenImage(activity: lokal.feature.matrimony.ui.activity.MatrimonyFullScreenImageActivity) = injectBase(activity)

    /** What `by viewModels()` asks for: the view models the graph builds, by class name, and its builder. */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            factoryKeys,
            activityRetainedComponent.viewModelComponentBuilder(),
        )

    // The factory's keys are read once, from a throwaway factory (its providers are lazy).
    private val factoryKeys: Set<String> by lazy {
        ViewModelFactory(appComponent, activityRetainedComponent, SavedStateHandle()).createViewModelProviders().keys
    }

    override fun getViewModelKeys(): Set<String> = factoryKeys

    override fun getViewModelComponentBuilder() = activityRetainedComponent.viewModelComponentBuilder()

    override fun inject(matrimonySplashActivity: MatrimonySplashActivity) {
        injectBase(matrimonySplashActivity)
        matrimonySplashActivity.splashHelper = SplashHelper()
        matrimonySplashActivity.deeplinkHelper = DeeplinkHelper(matrimonySplashActivity)
        matrimonySplashActivity.remoteConfigHelper = appComponent.provideFooterBindingProvider.get()
        matrimonySplashActivity.playReferrerHelper = appComponent.provideReferrerDeepLinkParserProvider.get()
    }

    override fun inject(locationActivity: LocationActivity) = injectBase(locationActivity)

    override fun inject(homeRedirectionActivity: HomeRedirectionActivity) {
        injectBase(homeRedirectionActivity)
    }

    override fun inject(homeActivity: BaseHomeActivity) {
        injectBase(homeActivity)
    }

    override fun injectDeeplink(activity: DeeplinkHandlingActivity) {
        injectBase(activity)
        activity.appBootstrapUtil =
            ProfileSessionState(ActionHandler(), GetSelfProfileUseCase(matrimonyRepository()), ProfileRefreshRunner(matrimonyRepository()))
    }

    override fun inject(matrimonyPackageListingActivity: MatrimonyPackageListingActivity) {
        injectBase(matrimonyPackageListingActivity)
        // Each repository keeps its own subscriptions, which the activity disposes in onDestroy.
        matrimonyPackageListingActivity.selfProfileRepository =
            SelfProfileRepository(matrimonyPackageListingActivity, CompositeDisposable())
        matrimonyPackageListingActivity.paymentRepository =
            PaymentRepository(matrimonyPackageListingActivity, CompositeDisposable())
        matrimonyPackageListingActivity.eventBus = appComponent.provideBillingClientHelperProvider.get()
    }

    override fun injectVerification(activity: MatrimonyVerificationActivity) = injectBase(activity)

    /** The payment status dialog's trackers; the dialog asks for them when it attaches. */
    fun inject(dialog: PaymentStatusDialog) {
        dialog.analyticsEventsTracker = AnalyticsTracker()
        dialog.trackingClient = appComponent.provideTrackerHubProvider.get()
    }

    override fun inject(helpAndSupportActivity: HelpAndSupportActivity) {
        injectBase(helpAndSupportActivity)
        helpAndSupportActivity.analyticsEventsTracker = AnalyticsTracker(helpAndSupportActivity.getScreenName())
        // Its action handlers log through the base's tracker: both name this screen.
        helpAndSupportActivity.analyticsTracker = helpAndSupportActivity.analyticsEventsTracker
    }

    override fun injectFilters(activity: MatrimonyFiltersActivity) {
        injectBase(activity)
        activity.dataLoader = PaymentRepository(activity, CompositeDisposable())
        activity.analytics = AnalyticsTracker()
    }

    /** The help pages' tracker; the FAQ fragment asks for it when it attaches. */
    fun inject(fragment: lokal.feature.matrimony.ui.fragment.HelpAndSupport.CustomerFeedbackFragment) {
        fragment.analyticsEventsTracker = AnalyticsTracker("faq_screen")
    }

    /** The submit-a-query page's tracker, permission helper and the upload service's broadcasts. */
    fun inject(fragment: lokal.feature.matrimony.ui.fragment.HelpAndSupport.SubmitQueryFragment) {
        fragment.analyticsEventsTracker = AnalyticsTracker("chat_query_screen")
        fragment.permissionHelper = permissions.PermissionHelper(activity as androidx.activity.ComponentActivity)
        fragment.localBroadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity)
    }

    /** The matrimony backend over the graph's signed-in Retrofit instances. */
    private fun matrimonyRepository() = MatrimonyRepository(
        activity.application,
        appComponent.provideProfileRetriever(),
        appComponent.preferenceStoreProvider.get(),
    )

    /** The fields every screen built on [BaseActivity] gets. */
    private fun injectBase(activity: BaseActivity) {
        activity.notificationHelper = NotificationHelper(activity)
        activity.analyticsTracker = AnalyticsTracker()
        activity.eventBuilder = AnalyticsTracker()
        activity.progressHelper = appComponent.provideTrackerHubProvider.get()
        activity.pushHelper = PushHelper(activity)
        activity.lifecycleObserver = ActivityLifecycleObserver()
    }

    override fun inject(matrimonyPackageListingActivityOld: MatrimonyPackageListingActivityOld) {
        injectBase(matrimonyPackageListingActivityOld)
        // Each repository keeps its own subscriptions, which the activity disposes in onDestroy.
        matrimonyPackageListingActivityOld.fetchSelfProfile =
            SelfProfileRepository(activity, CompositeDisposable())
        matrimonyPackageListingActivityOld.paymentNetworkCall =
            PaymentRepository(activity, CompositeDisposable())
        matrimonyPackageListingActivityOld.billingClientWrapper = appComponent.provideBillingClientHelperProvider.get()
    }

    // payments: the failed-payment, membership and selected-package screens
    override fun inject(paymentFailedActivity: lokal.feature.matrimony.ui.features.payments.PaymentFailedActivity) =
        injectBase(paymentFailedActivity)

    /** The selected-package screen's order-status, package/privacy and Play purchase sources. */
    override fun inject(matrimonySelectedPackageActivity: lokal.feature.matrimony.ui.activity.MatrimonySelectedPackageActivity) {
        injectBase(matrimonySelectedPackageActivity)
        matrimonySelectedPackageActivity.viewModel = PaymentRepository(matrimonySelectedPackageActivity, CompositeDisposable())
        matrimonySelectedPackageActivity.repository = app.matrimony.network.AttachmentRepository(matrimonySelectedPackageActivity)
        matrimonySelectedPackageActivity.profileViewModel = appComponent.provideBillingClientHelperProvider.get()
    }

    // v2flow: the fragment creation flow's host gets the fields every screen gets.
    fun inject(activity: lokal.feature.matrimony.ui.activity.MatrimonyProfileCreationActivityV2) = injectBase(activity)
}
