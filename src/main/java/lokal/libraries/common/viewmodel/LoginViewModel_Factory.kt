package lokal.libraries.common.viewmodel

import android.app.Application
import app.analytics3.AnalyticsTracker
import kotlinx.coroutines.CoroutineDispatcher
import remote.ServerAuthRepository
import tracking.TrackerHub

/**
 * Builds LoginViewModel for the app's ViewModelFactory; the OTP repository is injected after, by
 * LoginViewModel_MembersInjector.
 */
object LoginViewModel_Factory {
    @JvmStatic
    fun newInstance(
        application: Application,
        ioDispatcher: CoroutineDispatcher,
        analyticsEventTracker: AnalyticsTracker,
        serverLoginRepo: ServerAuthRepository,
        trackingClient: TrackerHub
    ): LoginViewModel =
        LoginViewModel(application, ioDispatcher, analyticsEventTracker, serverLoginRepo, trackingClient)
}
