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
import lokal.feature.matrimony.ui.activity.MatrimonyVerificationActivity
import matrimony.ui.callbacks.ProfileSessionState
import app.analytics3.AnalyticsTracker
import app.base.BaseActivity
import app.observers.SplashActivityInjector
import app.push.PushHelper
import app.trace.ActivityLifecycleObserver
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.internal.GeneratedComponent
import get.lokal.matrimony.ui.activity.MatrimonySplashActivity
import helpers.NotificationHelper
import matrimony.ui.callbacks.ReferrerDeepLinkParser
import splash.DeeplinkHelper
import splash.SplashHelper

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
    SplashActivityInjector,
    RedirectionActivityInjector,
    HomeActivityInjector,
    PackageListingInjector,
    DeeplinkComponent,
    VerificationComponent {

    /** What `by viewModels()` asks for: the view models the graph builds, by class name, and its builder. */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            ViewModelFactory(appComponent, activityRetainedComponent, SavedStateHandle()).createViewModelProviders().keys,
            activityRetainedComponent.viewModelComponentBuilder(),
        )

    override fun inject(matrimonySplashActivity: MatrimonySplashActivity) {
        injectBase(matrimonySplashActivity)
        matrimonySplashActivity.splashHelper = SplashHelper()
        matrimonySplashActivity.deeplinkHelper = DeeplinkHelper(matrimonySplashActivity)
        matrimonySplashActivity.remoteConfigHelper = appComponent.provideFooterBindingProvider.get()
        matrimonySplashActivity.playReferrerHelper = appComponent.provideReferrerDeepLinkParserProvider.get()
    }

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
            app.matrimony.network.SelfProfileRepository(matrimonyPackageListingActivity, io.reactivex.disposables.CompositeDisposable())
        matrimonyPackageListingActivity.paymentRepository =
            app.matrimony.network.PaymentRepository(matrimonyPackageListingActivity, io.reactivex.disposables.CompositeDisposable())
        matrimonyPackageListingActivity.eventBus = appComponent.provideBillingClientHelperProvider.get()
    }

    override fun injectVerification(activity: MatrimonyVerificationActivity) = injectBase(activity)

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
}
