package app.base

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.analytics.ActionEvent
import app.analytics3.AnalyticsTracker
import app.connectivity.ConnectivityNotice
import app.locale.LocaleContextWrapper
import logging.AppLogger
import matrimony.ui.callbacks.ActivityStateObserver
import app.push.PushHelper
import app.trace.ActivityLifecycleObserver
import app.trace.TraceManager
import tracking.TrackerHub
import app.util.IntValueAppender
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import get.lokal.matrimony.ui.activity.LocationActivity
import com.moengage.inapp.MoEInAppHelper
import inappupdate.InAppUpdateManager
import inappupdate.LocaleUtils
import java.util.Objects
import lokal.libraries.common.utils.DimensionUtils
import lokal.libraries.common.utils.NetworkState
import lokal.libraries.common.utils.NetworkStateMonitor as NetworkStateHolder
import lokal.libraries.common.utils.ServerStatus
import lokal.libraries.common.viewmodel.SingleClickViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.holder.EventBusHolder

/**
 * Keeps each registration paired with its lifecycle step: the media observer between onResume and
 * onPause, the event bus between onStart and onStop.
 */
abstract class BaseActivity : BaseInjectionActivity(), MediaContentObserver.ContentObserverListener {
  lateinit var singleClickViewModel: SingleClickViewModel

  private var connectivitySnackbar: Snackbar? = null

  lateinit var lifecycleObserver: ActivityLifecycleObserver

  var currentNetworkState: NetworkState = NetworkState.IDEAL
  var previousNetworkState: NetworkState = NetworkState.IDEAL

  /**
   * Built at construction, with this activity as both the owner and the listener.
   */
  val contentObserver: MediaContentObserver = MediaContentObserver(this, this)

  /** Event builder to create an tracking request. */
  lateinit var eventBuilder: AnalyticsTracker

  open fun getScreenName(): String {
    return "base_screen"
  }

  lateinit var progressHelper: TrackerHub

  lateinit var pushHelper: PushHelper

  /**
   * Disabled for LocationActivity. Subclasses may override this.
   */
  open val isNetworkCheckEnabled: Boolean
    get() = this !is LocationActivity

  /**
   * Sets the current screen name on the shared builder on every call. eventBuilder must already be
   * injected, or lateinit access throws.
   */
  fun createEventBuilder(): AnalyticsTracker {
    eventBuilder.screenName = getScreenName()
    return eventBuilder
  }

  open fun onActionReceived(key: String) {
    // To be implemented in the subclass, if needed, else no action needs to be taken
  }

  open fun onSetupComplete() {}

  fun updateConnectivitySnackbar() {
    val hasSnackbarBeenDismissed: Boolean = ConnectivityNotice.dismissed
    // Only a DISCONNECTED-to-CONNECTED transition shows the connected snackbar. Any snackbar still
    // showing is dismissed first so two never stack.
    if (currentNetworkState === NetworkState.CONNECTED && previousNetworkState === NetworkState.DISCONNECTED) {
      // Flash showing of connected message
      if (connectivitySnackbar != null && connectivitySnackbar!!.isShown) {
        connectivitySnackbar!!.dismiss()
      }
      connectivitySnackbar =
        DimensionUtils.applyOffset(
          Snackbar.make(
            getWindow().getDecorView().findViewById(android.R.id.content),
            "",
            Snackbar.LENGTH_INDEFINITE,
          ),
          DimensionUtils.dpToPx(0, applicationContext).toInt(),
        )
      DimensionUtils.attachSnackbar(this, connectivitySnackbar)
      // Resets the flag so the next disconnect shows its snackbar again.
      ConnectivityNotice.dismissed = false
    } else if (currentNetworkState === NetworkState.DISCONNECTED && !hasSnackbarBeenDismissed) {
      connectivitySnackbar =
        DimensionUtils.applyOffset(
          Snackbar.make(
            getWindow().getDecorView().findViewById(android.R.id.content),
            "",
            Snackbar.LENGTH_INDEFINITE,
          ),
          DimensionUtils.dpToPx(0, applicationContext).toInt(),
        )
      DimensionUtils.attachSnackbar(this, connectivitySnackbar)
    }
  }

  final override fun applyOverrideConfiguration(overrideConfiguration: Configuration?) {
    Objects.toString(overrideConfiguration)
    super.applyOverrideConfiguration(overrideConfiguration)
  }

  public final override fun attachBaseContext(context: Context) {
    Objects.toString(context)
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
    val lang = sharedPref?.getString("selected_language", "none") ?: "none"
    // Apply locale to baseContext
    val wrappedContext = LocaleUtils.wrapContext(context, lang)
    super.attachBaseContext(LocaleContextWrapper(wrappedContext))
    val config: Configuration = LocaleUtils.createConfiguration(lang)
    applyOverrideConfiguration(config)
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val view: View = window.decorView.findViewById(android.R.id.content)
    val listener = IntValueAppender()
    ViewCompat.setOnApplyWindowInsetsListener(view, listener)
    // Requests insets now, so the listener runs without waiting for a later layout change.
    ViewCompat.requestApplyInsets(view)

    AppLogger.d("Activity Class Name: %s", javaClass.getSimpleName())
    TraceManager.trace(TraceManager.TraceName.TRACE_APPLICATION_CLASS)
    if (!"splash_screen".equals(getScreenName(), ignoreCase = true)) {
      TraceManager.trace(TraceManager.TraceName.TRACE_SPLASH_SCREEN)
    }
    // A failure here is recorded and swallowed. singleClickViewModel then stays uninitialized, and
    // the later access in subscribeActionEvents throws.
    try {
      // init view models
      singleClickViewModel =
        ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
          .get(SingleClickViewModel::class.java)
      singleClickViewModel.clickActionEventStream.observe(this, ActionHandler(this))
    } catch (e: Exception) {
      AppLogger.e("initViewModels exception: %s", e.message)
      FirebaseCrashlytics.getInstance().recordException(e)
    }

    // network listener
    NetworkStateHolder.networkState.observe(this, ActivityStateObserver(this, 2))

    // Logged-out users are sent to the splash screen and skip the downtime check
    var skipDowntimeCheck = false
    if (isDowntimeEnabled) {
      val prefs = PreferenceManager.getDefaultSharedPreferences(this)
      var loggedIn: Boolean = false
      // Logged in means any non-null token, even an empty one.
      val token = if (prefs != null) prefs.getString("lokal_token", null) else null
      if (token != null) {
        loggedIn = true
      }

      if (!loggedIn) {
        if (getIntent() != null) {
          // Takes the "uri" extra, falling back to the intent data, so a deep link survives the
          // redirect to splash.
          var uri: String? = null
          try {
            uri = getIntent().getStringExtra("uri")
            if (TextUtils.isEmpty(uri)) {
              var urlData: Uri? = getIntent().getData()
              if (urlData != null) {
                uri = urlData.toString()
              }
            }
          } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
          }
          // downtimeDialogShown is process-wide and only ever set to true. After the first
          // redirect, later logged-out activities just finish.
          if (downtimeDialogShown) {
            finish()
          } else {
            downtimeDialogShown = true
            val intent = Intent()
            intent.setAction("get.lokal.hyderabadmatrimony.splash.action.VIEW")
            // CLEAR_TOP removes activities above an existing splash instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (!TextUtils.isEmpty(uri)) {
              intent.putExtra("uri", uri)
            }
            startActivity(intent)
            finish()
          }
        }

        // Logged-out users skip the server-down dialog even when getIntent() returns null.
        skipDowntimeCheck = true
      }
    }
    if (!skipDowntimeCheck && ServerStatus.isServerDown(this)) {
      val m = supportFragmentManager.fragmentFactory.instantiate(classLoader, SERVER_DOWNTIME_DIALOG) as DialogFragment
      m.show(getSupportFragmentManager(), "ServerDowntimeDialog")
    }

    // Register lifecycle observer
    lifecycle.addObserver(lifecycleObserver)
    lifecycleObserver.activity = this
    lifecycleObserver.networkCheckEnabled = isNetworkCheckEnabled
  }

  open val isDowntimeEnabled: Boolean
    get() = this !is LocationActivity

  public override fun onPause() {
    super.onPause()
    // Pairs with the registration in onResume.
    contentObserver.activityRef
      .get()!!
      .getContentResolver()
      .unregisterContentObserver(contentObserver.mediaImageContentObserver)
  }

  public override fun onResume() {
    super.onResume()
    // Shifts states only when a value exists. For example, DISCONNECTED before a pause and
    // CONNECTED on resume shows the connected snackbar.
    if (NetworkStateHolder.networkState.getValue() != null) {
      previousNetworkState = currentNetworkState
      currentNetworkState = NetworkStateHolder.networkState.getValue() as NetworkState
    }
    updateConnectivitySnackbar()
    contentObserver.activityRef
      .get()!!
      .getContentResolver()
      .registerContentObserver(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        true,
        contentObserver.mediaImageContentObserver,
      )
  }

  public override fun onStart() {
    super.onStart()
    // register event bus listener
    EventBusHolder.get().register(this)
    // The instance is read again inside the lock, so two threads cannot each create a manager.
    val IAManager: InAppUpdateManager =
      InAppUpdateManager.instance
        ?: synchronized(InAppUpdateManager::class.java) {
          val manager = InAppUpdateManager.instance ?: InAppUpdateManager(this, AppUpdateManagerFactory.create(this), AnalyticsTracker(getScreenName()))
          InAppUpdateManager.instance = manager
          // One manager a launch: Play is asked for an update once, over the first screen that starts.
          manager.checkForUpdate()
          manager
        }
    // Shows an in-app campaign over this screen when the messaging SDK has one.
    MoEInAppHelper.getInstance().showInApp(this)
  }

  public override fun onStop() {
    super.onStop()
    // Pairs with the registration in onStart.
    EventBusHolder.get().unregister(this)
  }

  /**
   * Delivered on the main thread because it shows dialogs and calls setValue, which requires the
   * main thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun subscribeActionEvents(actionEvent: ActionEvent?) {
    if (actionEvent == null) {
      return
    }
    val action: String? = actionEvent.action
    if (!TextUtils.isEmpty(action)) {
      when (action) {
        "downtime_notif_received" -> {
          // A null value ends handling. A non-String value throws ClassCastException.
          val value = actionEvent.value as Any? as String? ?: return
          // "0" means downtime started and "1" means it ended early. Any other value is ignored.
          if (value == "0") {
            AppLogger.d("notif received with downtime started")
            if (ServerStatus.isServerDown(this)) {
              val m = supportFragmentManager.fragmentFactory.instantiate(classLoader, SERVER_DOWNTIME_DIALOG) as DialogFragment
              m.show(getSupportFragmentManager(), "ServerDowntimeDialog")
            }
          } else if (value == "1") {
            AppLogger.d("notif received with downtime ended early")
            // Forwards the event with id -1.
            singleClickViewModel.clickEvent.setValue(ActionEvent(-1, action, value))
          }
        }

        "action_show_custom_notification_popup" -> lifecycleObserver.showCustomNotificationPopup()
      }
    }
  }

  companion object {
    // Named too: the dialog's observers reach screens that are built on this class.
    private const val SERVER_DOWNTIME_DIALOG = "app.dialogs.ServerDowntimeDialogFragment"

    /**
     * Shared by every activity in the process.
     */
    private var downtimeDialogShown: Boolean = false
  }
}
