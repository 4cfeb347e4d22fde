/*
 * Runs one of several unrelated deferred actions, picked by taskId, and casts target to the type
 * that branch needs, so a target of the wrong type fails with ClassCastException when run. Id 0
 * schedules a QueryLiveData refresh. Ids 1 to 6 forward to a context, a drawable, a start trace, a
 * push action task, a debugger view model or a sync controller. Every other id runs application
 * start-up work: HTTP client setup, network monitoring, WebView directories, launch-day counting,
 * token refresh and version tracking.
 */
package app.database

import http.HttpClientHolder
import debugstate.DebuggerState
import debugger.DebuggerErrorMessage
import debugger.DebuggerLogMessage
import debugger.DebuggerViewModel
import network.NetworkUtils
import tasks.TrackEventRequest
import logging.Logger2
import logging.TimeProvider
import drawable.AnimatedDrawable
import applog.AppLogger
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.preference.PreferenceManager
import android.text.TextUtils
import android.webkit.WebView
import app.push.NotificationActionRunnable
import app.util.ComposeStateFactory
import com.adjust.sdk.AdjustInstance
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.local.p_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.moengage.pushbase.internal.a_2
import db.SyncController
import get.lokal.matrimony.application.MatrimonyApplication
import ui.SpacerComposable
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import java.util.Date
import collections.ListUtils
import lokal.libraries.common.utils.NetworkCallback
import lokal.libraries.common.utils.NetworkMonitor
import lokal.libraries.common.utils.NetworkState
import lokal.libraries.common.utils.PrefsCounter
import lokal.libraries.common.utils.ProfileUtils
import pushaction.PushActionTask
import appinfo.AppContextHolder

class TaskRunner(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val liveData = target as QueryLiveData<*>
                // hasActive is read before the flag changes. computeQueued is set to true even
                // when there are no active observers, but the refresh runs only when some exist.
                // While the flag stays true, later runs of this branch queue nothing, so a burst
                // of invalidations schedules at most one refresh.
                var hasActive = liveData.activeCount > 0
                if (liveData.computeQueued.compareAndSet(false, true)) {
                    if (hasActive) {
                        // A live data flagged inTransaction refreshes on the internal transaction
                        // executor, and any other refreshes on the internal query executor.
                        val executor = if (liveData.inTransaction) {
                            liveData.database.internalTransactionExecutor
                        } else {
                            liveData.database.internalQueryExecutor
                        }
                        executor.execute(liveData.refreshRunnable)
                    }
                }
            }

            1 -> {
                AdjustInstance.a(target as Context)
            }

            2 -> {
                val drawable = target as AnimatedDrawable
                if (AnimatedDrawable.DEBUG) {
                }
                // A drawable with no callback, such as one not attached to a view, is skipped.
                // Otherwise its callback is asked to redraw it.
                val callback = drawable.callback
                if (callback != null) {
                    callback.invalidateDrawable(drawable)
                }
            }

            3 -> {
                AppStartTrace.f(target as AppStartTrace)
            }

            4 -> {
                val action = target as PushActionTask
                SpacerComposable.setup(action.context)
                // The null check is repeated inside the class lock, so concurrent runs of this
                // branch assign a new a_2 to b at most once.
                if (a_2.b == null) {
                    synchronized(a_2::class.java) {
                        val instance = a_2.b
                        a_2.b = instance ?: a_2()
                    }
                }
                // If no SDK instance comes back for the context, the action is dropped. Otherwise
                // a request wrapping the instance and the action in a NotificationActionRunnable
                // with id 12 is enqueued on that instance's task manager.
                val sdkInstance = a_2.c(action.context)
                if (sdkInstance != null) {
                    sdkInstance.taskManager.enqueue(
                        TrackEventRequest(
                            "MOE_RICH_PUSH_INTENT_ACTION_TASK",
                            false,
                            NotificationActionRunnable(12, sdkInstance, action)
                        )
                    )
                }
            }

            5 -> {
                val viewModel = target as DebuggerViewModel
                val sdkInstance = viewModel.sdkInstance
                val storage = viewModel.repository
                try {
                    Logger2.log(
                        sdkInstance.sdkConfig, 0, null, null, DebuggerLogMessage(viewModel),
                        7
                    )
                    val configProvider = storage.configSource
                    val debugLogConfig = configProvider.debugLogConfig()
                    val currentTime = System.currentTimeMillis()
                    TimeProvider.clock

                    // Debug logging counts as enabled only while its flag is set and its expiry
                    // lies after now. For example, with expiry 5000 and now 6000, the else branch
                    // runs and hands mode to a p_2 task instead of posting ENABLED.
                    if (debugLogConfig.enabled && debugLogConfig.expiry > currentTime) {
                        viewModel.debuggerState.postValue(DebuggerState.ENABLED)
                    } else {
                        val mode = viewModel.mode
                        viewModel.sdkInstance.taskManager.execute(
                            p_2(
                                mode,
                                1,
                                viewModel
                            )
                        )
                    }
                    // Update live data
                    viewModel.configLiveData.postValue(debugLogConfig)
                    // Config, flags and sample rate are posted whichever branch ran above, and
                    // postValue lets these calls come from a worker thread.
                    viewModel.flagsLiveData.postValue(configProvider.featureFlags())
                    viewModel.sampleLiveData.postValue(configProvider.sampleRate())
                } catch (e: Throwable) {
                    // Any Throwable from reading or posting is logged with a DebuggerErrorMessage
                    // and swallowed, so any posts after the failing step are skipped.
                    Logger2.log(
                        sdkInstance.sdkConfig,
                        1,
                        e,
                        null,
                        DebuggerErrorMessage(viewModel),
                        4
                    )
                }
            }

            6 -> {
                val controller = target as SyncController
                controller.update(true)
            }

            else -> {
                val application = target as MatrimonyApplication
                val prevCount = MatrimonyApplication.appCounter
                // A new builder gets a Calligraphy interceptor with default config. The global
                // HttpClientHolder is then replaced by one built from ListUtils.toList of those
                // interceptors and the builder's two options.
                val builder = HttpClientHolder.HttpClientBuilder()
                val interceptor = CalligraphyInterceptor(
                    CalligraphyConfig.Builder().build()
                )
                builder.interceptors.add(interceptor)
                HttpClientHolder.instance = HttpClientHolder(
                    ListUtils.toList(builder.interceptors),
                    builder.primaryOption,
                    builder.secondaryOption
                )
                val networkConnectionObserver = NetworkMonitor
                AppLogger.logger.log("NetworkConnectionObserver4 init")
                try {
                    // The current state is posted before the callback is registered, so observers
                    // of networkState have a value even if no network change ever fires.
                    val state = if (NetworkUtils.isConnected(application)) {
                        NetworkState.CONNECTED
                    } else {
                        NetworkState.DISCONNECTED
                    }
                    networkConnectionObserver.networkState.postValue(state)
                    val connectivityManager = application.getSystemService("connectivity") as ConnectivityManager
                    NetworkMonitor.connectivityManager = connectivityManager
                    NetworkMonitor.networkCallback = NetworkCallback()
                    val request = NetworkRequest.Builder()
                        .addCapability(12)
                        .build()
                    val cManager = NetworkMonitor.connectivityManager
                    cManager?.registerNetworkCallback(request, networkConnectionObserver.networkCallback)
                } catch (e: Exception) {
                    // Any exception in this block is logged and printed rather than thrown, so
                    // start-up continues, and fields set before the failure keep their values.
                    AppLogger.logger.log("Exception while initializing connectivityManager")
                    e.printStackTrace()
                }
                // From API 28, a process whose name differs from the package name gives WebView a
                // data directory suffix equal to that name, so it does not share the main
                // process's WebView directory. Failures are recorded to Crashlytics instead of
                // thrown.
                if (Build.VERSION.SDK_INT >= 28) {
                    try {
                        val processName = Application.getProcessName()
                        if (application.packageName != processName) {
                            WebView.setDataDirectorySuffix(processName)
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                }
                // Launch-day counting is skipped while first_launch is true, which is also the
                // default when the key is absent.
                if (!PrefsCounter.getBoolean(
                        application,
                        "first_launch",
                        true
                    )
                ) {
                    val prevAppLaunchTime = PrefsCounter.getLong(
                        application,
                        "prev_app_launch_time",
                        0L
                    )
                    // The current time is stored before the result is used, so the next launch
                    // compares against this one. launch_day_count is incremented only when
                    // isSameDay reports the two times as different.
                    val isSameDay = ComposeStateFactory.isSameDay(
                        Date(prevAppLaunchTime),
                        Date(System.currentTimeMillis())
                    )
                    PrefsCounter.setLong(
                        application,
                        "prev_app_launch_time",
                        System.currentTimeMillis()
                    )
                    if (!isSameDay) {
                        ProfileUtils.increment(application, "launch_day_count")
                    }
                }
                val prefs = PreferenceManager.getDefaultSharedPreferences(application)
                // Token refresh is considered only when a non-empty token is stored. A missing key
                // reads as null, which isEmpty treats as empty.
                if (!TextUtils.isEmpty(prefs?.getString("lokal_token", null))) {
                    val context = application.applicationContext
                    var defaultSharedPrefs: SharedPreferences? = null
                    // A null applicationContext is logged and leaves defaultSharedPrefs null,
                    // which also leads to initWithSource, as does a missing or false
                    // is_firebase_token_updated flag.
                    if (context == null) {
                        FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
                    } else {
                        defaultSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context)
                    }
                    if (defaultSharedPrefs == null || !defaultSharedPrefs.getBoolean("is_firebase_token_updated", false)) {
                        application.commonLokalRetrofitClient
                            .initWithSource("application")
                    }
                }
                val previousVersion = PrefsCounter.getInt(application, -1, "current_version")
                val currentVersion = AppContextHolder.versionCodeLazy.value
                // Because currentVersion must not be -1, the condition holds exactly when the
                // versions differ. Previous -1 and current 42 calls onFirstLaunch. Previous 41 and
                // current 42 saves 41 as previous_version, then calls onUpgrade. Previous 42 does
                // nothing.
                if (currentVersion != -1 && (previousVersion == -1 || previousVersion != currentVersion)) {
                    if (previousVersion == -1) {
                        application.versionTracker().onFirstLaunch()
                    } else {
                        PrefsCounter.setInt(application, previousVersion, "previous_version")
                        application.versionTracker().onUpgrade()
                    }
                }
            }
        }

    }
}
