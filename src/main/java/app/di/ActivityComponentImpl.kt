package app.di

import android.app.Activity
import app.analytics3.AnalyticsTracker
import app.base.BaseActivity
import app.observers.SplashActivityInjector
import app.push.PushHelper
import app.trace.ActivityLifecycleObserver
import dagger.hilt.android.components.ActivityComponent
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
    SplashActivityInjector {

    override fun inject(matrimonySplashActivity: MatrimonySplashActivity) {
        injectBase(matrimonySplashActivity)
        matrimonySplashActivity.splashHelper = SplashHelper()
        matrimonySplashActivity.deeplinkHelper = DeeplinkHelper(matrimonySplashActivity)
        matrimonySplashActivity.remoteConfigHelper = appComponent.provideFooterBindingProvider.get()
        matrimonySplashActivity.playReferrerHelper = appComponent.provideReferrerDeepLinkParserProvider.get()
    }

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
