package get.lokal.matrimony.application

import android.app.Application
import androidx.work.Configuration
import app.analytics3.AnalyticsTracker
import app.di.AppComponent
import appmodule.ApplicationModule
import com.google.firebase.FirebaseApp
import contexts.ContextModule
import core.AppContextHolder
import dagger.hilt.internal.GeneratedComponentManager
import dispatch.DispatcherHolder
import helpers.FooterBinding
import lokal.libraries.common.utils.NetworkStateMonitor
import networkmodule.NetworkModule
import tracking.TrackerHub

/**
 * The app's Application: creates the app's object graph ([app.di.AppComponent]) once and lets it
 * set this class's fields. Hilt's activity managers find the graph through
 * [generatedComponent], so every activity's component is built from it.
 */
class MatrimonyApplication : Application(), GeneratedComponentManager<Any>, Configuration.Provider {

    lateinit var appComponent: AppComponent

    lateinit var trackerHub: TrackerHub

    lateinit var footerBinding: FooterBinding

    lateinit var networkStateMonitor: NetworkStateMonitor

    lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreate() {
        super.onCreate()
        // What Firebase's init provider does in a merged manifest: Crashlytics, Remote Config and
        // Analytics all need the default FirebaseApp.
        FirebaseApp.initializeApp(this)
        AppContextHolder.application = this
        appComponent = AppComponent(ApplicationModule(this), ContextModule(), DispatcherHolder(), NetworkModule())
        appComponent.injectMembers(this)
        // Starts every analytics back end and hands it the stored user, as the app's start must
        // before any event or profile property is sent.
        trackerHub.initialize()
    }

    override fun generatedComponent(): Any = appComponent

    // WorkManager starts on demand with this configuration the first time the app schedules a
    // worker (the manifest declares no start-up provider for it).
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    companion object {
        /** Count of app launches, read by the start-up task in app.database.TaskRunner. */
        @JvmField
        var appCounter: Int = 0
    }
}
