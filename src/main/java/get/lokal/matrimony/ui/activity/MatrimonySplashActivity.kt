/*
 * Runs the launch screen and picks where to send the user. onCreate holds the system splash while
 * the window animation plays (at most about one second) and inflates a layout only on first
 * launch. It exits on rooted devices and logs app-open analytics. A coroutine then waits for the
 * Play install referrer; a referrer URL is opened directly. Otherwise a logged-in returning user
 * goes home, and anyone else follows a direct "uri" extra, a deferred app link or the plain launch
 * target. The popup state shared with deeplinkHelper is cleared by the event-bus handler or by
 * onStop, and both then call deeplinkHelper.proceed() to resume the flow.
 */
package get.lokal.matrimony.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.analytics.EventHolder
import app.future.DeferredDeepLinkFetcher
import app.home.events.AnalyticsEventBuilder
import app.matrimony.util.MatrimonyUtils
import app.observers.SplashActivityBase
import app.observers.SplashContext
import app.observers.SplashDeepLinkCallback
import app.observers.SplashFinishRunnable
import app.observers.SplashProceedRunnable
import binding.HeaderBinding
import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.applinks.AppLinkData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import helpers.FooterBinding
import helpers.NotificationHelper
import app.trace.TraceManager
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import lokal.libraries.common.utils.PrefsCounter as PreferenceUtils
import matrimony.ui.callbacks.ReferrerDeepLinkParser
import matrimony.ui.callbacks.ReferrerDisconnectHandler
import matrimony.ui.callbacks.ReferrerSetupListener
import launch.ComposeInternals
import navigation.LocationFormatter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import security.RootDetector
import splash.AnimationEndCallback
import splash.DeeplinkHelper
import splash.SplashHelper
import java.util.regex.Pattern
import kotlin.system.exitProcess

/**
 * Matrimony-specific splash activity that extends SplashActivityBase.
 * Contains the Matrimony-specific features:
 * - Screenshot callbacks
 * - Play Store referrer handling
 * - App entry tracking
 */
class MatrimonySplashActivity : SplashActivityBase() {

    // Binding properties
    private var headerBinding: HeaderBinding? = null
    /**
     * Copied from the "uri" intent extra and read later in the coroutine; a value that fails the
     * link pattern is ignored, and a deferred app link is fetched instead.
     */
    private var pendingUri: String? = null

    // Helper classes
    lateinit var splashHelper: SplashHelper
    /**
     * The lateinit helpers are read during onCreate, so they must already be assigned by then or
     * Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var deeplinkHelper: DeeplinkHelper
    lateinit var remoteConfigHelper: FooterBinding
    lateinit var playReferrerHelper: ReferrerDeepLinkParser

    // State tracking
    private var navigationStarted: Boolean = false
    /**
     * True from onPause until the next onResume.
     */
    var isPaused: Boolean = false
    /**
     * When true while a notification popup is showing, onStop dismisses the popup and resumes the
     * deeplink flow; both that path and the dismiss event reset it to false.
     */
    var pendingPopup: Boolean = false

    override val isNetworkCheckEnabled: Boolean get() = true

    override val isDowntimeEnabled: Boolean get() = false

    override fun getScreenName(): String = "splash_screen"

    /**
     * Logs screenshot_capture_user with status "no" once setup completes; onScreenshotTaken logs
     * the same event name with "yes".
     */
    override fun onSetupComplete() {
        val bundle = AnalyticsEventBuilder()
            .setScreenshotStatus("no")
            .build()
        createEventBuilder().logEvent("screenshot_capture_user", "splash_screen", bundle)
    }

    override fun onScreenshotTaken(path: String) {
        val bundle = AnalyticsEventBuilder()
            .setScreenshotStatus("yes")
            .build()
        createEventBuilder().logEvent("screenshot_capture_user", "splash_screen", bundle)
    }

    /**
     * The order matters: the splash hold is set up first, the root check can end the process,
     * analytics are logged, and navigation waits in a coroutine until the install referrer is
     * resolved.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collects the hashes of the app's signing certificates
        val context: Context = SplashContext(this)
        val signatureHashes = ArrayList<String>()
        try {
            val packageName = context.packageName
            val signatures = context.packageManager
                .getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            if (signatures != null) {
                for (signature in signatures) {
                    val hash = SplashContext.hash(packageName, signature.toCharsString())
                    if (hash != null) {
                        signatureHashes.add(String.format("%s", hash))
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e("a", "Unable to find package to obtain hash.", e)
        }

        val helper = splashHelper
        // Before Android 12 the animated window background is started manually
        if (Build.VERSION.SDK_INT < 31) {
            val background = window.decorView.background
            if (background is AnimatedVectorDrawable) {
                background.registerAnimationCallback(AnimationEndCallback(helper))
                // The flag is set before start() so the keep-on-screen condition already holds,
                // and it is cleared if start() throws so the splash is not held.
                helper.isAnimating = true
                try {
                    background.start()
                } catch (e: Exception) {
                    helper.isAnimating = false
                }
            }
        }
        val splashScreen = installSplashScreen()
        splashScreen.setKeepOnScreenCondition { helper.isAnimating }
        // Caps the splash hold at 1000 ms even if the animation end callback never fires.
        Handler(Looper.getMainLooper()).postDelayed({ helper.isAnimating = false }, 1000L)

        //Track Trace
        TraceManager.getInstance().startTrace(TraceManager.TraceName.TRACE_SPLASH_SCREEN)

        // Defaults to true, so a fresh install counts as a first launch; the coroutine reads the
        // flag again before it navigates.
        val isFirstLaunch = PreferenceUtils.getBoolean(this, "first_launch", true)
        // The layout is inflated only on first launch, so headerBinding stays null on later
        // starts and the progress bar calls below do nothing.
        if (isFirstLaunch) {
            val view = layoutInflater.inflate(2131558444, null, false)
            val layout = view as ConstraintLayout
            // Throws NullPointerException if the inflated layout lacks the progress bar child, so
            // the layout and the view ID must stay in step.
            val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363083)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(2131363083)
                )
            headerBinding = HeaderBinding(layout, layout, progressBar)
            setContentView(layout)
        }
        // Rooted devices are not allowed to continue
        if (RootDetector.isRooted(this)) {
            // After logging and the toast, finishAffinity closes the task and exitProcess(0) ends
            // the process, so nothing below runs on a rooted device.
            val tracker = createEventBuilder()
            tracker.logScreenEvent("rooted_device_exit", tracker.screenName, null)
            Toast.makeText(this, 2132019433, Toast.LENGTH_SHORT).show()
            finishAffinity()
            exitProcess(0)
        }

        notificationHelper.isSplashOpened = true

        headerBinding?.progressBar?.visibility = View.GONE

        val action = intent.action

        // pendingUri is written only when the extra is present, so an intent without it leaves the
        // field null.
        if (intent.hasExtra("uri")) {
            pendingUri = intent.getStringExtra("uri")
        }

        if (PUSH_LOCATION == action) {
            // A launch from the custom push action logs a notification event with source "-3",
            // then an app_open whose bundle includes that bundle and has type "notification".
            val bundle = AnalyticsEventBuilder()
                .setSource("-3")
                .build()
            createEventBuilder()
                .logNotificationEvent("notification", action, bundle)
            val appOpenBundle = AnalyticsEventBuilder()
                .addBundle(bundle)
                .setType("notification")
                .build()
            createEventBuilder().logAppOpen("app_open", "app_open", appOpenBundle)
        }

        // Using ComponentActivity's onBackPressedDispatcher
        onBackPressedDispatcher.addCallback(this, backPressCallback)
        //code to track splash screen application opening
        createEventBuilder().logScreenEvent("viewed_screen_launcher", "splash_screen", null)

        val isNewInstallLogged = PreferenceUtils.getBoolean(this, "is_new_install_logged", false)

        // new_install is logged once, because the flag is written right after. A later launch that
        // still has first_launch true falls to the else branch. That branch logs "organic" unless
        // the action is PUSH_LOCATION, which has already logged its own app_open. Example: a
        // push-action launch after the first run logs no organic open.
        if (isFirstLaunch && !isNewInstallLogged) {
            val bundle = AnalyticsEventBuilder()
                .setType("new_install")
                .build()

            createEventBuilder().logOpenEvent("app_open", "app_open", bundle, "splash_screen")

            PreferenceUtils.putBoolean(
                this,
                "is_new_install_logged",
                true
            )

        } else if (!PUSH_LOCATION.equals(intent.action)) {
            val bundle = AnalyticsEventBuilder()
                .setType("organic")
                .build()
            createEventBuilder().logOpenEvent("app_open", "app_open", bundle, "splash_screen")
        }

        deeplinkHelper.eventLogger.screenName = "splash_screen"

        // lifecycleScope cancels this coroutine when the activity is destroyed, and that
        // cancellation also disconnects the referrer client waiting in processReferrer.
        lifecycleScope.launch {
            // Process the install referrer before proceeding with splash logic
            processReferrer()

            // isFinishing is true when processReferrer has already opened a referrer URL.
            // navigationStarted keeps the navigation below from running more than once.
            if (navigationStarted || isFinishing) return@launch
            headerBinding?.progressBar?.visibility = View.VISIBLE
            navigationStarted = true

            val isFirstLaunch: Boolean =
                PreferenceUtils.getBoolean(
                    this@MatrimonySplashActivity,
                    "first_launch", true
                )
            val token = PreferenceUtils.getString(
                this@MatrimonySplashActivity,
                "lokal_token"
            )
            // Both the flag and the token are needed for the home path; a missing token sends even
            // a returning user through the new-user branch.
            if (!isFirstLaunch && token != null) {
                //User already loggedIn and reopening of the app
                //Subscribing for callback for animation completion
                if (splashHelper.isAnimationBinded()) {
                    splashHelper.setSplashCallback(SplashFinishRunnable(this@MatrimonySplashActivity))
                } else {
                    MatrimonyUtils.openHomeRedirect(this@MatrimonySplashActivity)
                    finish()
                }
            } else {

                //New user or user with no session
                progressHelper.initialize()
                remoteConfigHelper.fetch()
                //Deeplink Callback
                if (PreferenceUtils.getBoolean(
                        this@MatrimonySplashActivity,
                        "is_deferred_deeplink_fetched", false
                    )
                ) {
                    // Once the deferred deeplink has been fetched, only the launch target remains,
                    // either after the animation ends or immediately.
                    if (splashHelper.isAnimationBinded()) {
                        splashHelper.setSplashCallback(
                            SplashProceedRunnable(this@MatrimonySplashActivity)
                        )
                    } else {
                        ComposeInternals.launchTarget(this@MatrimonySplashActivity, null)
                    }

                } else {
                    val helper = notificationHelper
                    // Ask for the notification popup when the permission is still missing
                    if (Build.VERSION.SDK_INT >= 33) {
                        // On API 33 and above, the popup is requested only if POST_NOTIFICATIONS
                        // is not granted, the popup is enabled and no popup is already showing.
                        if (ContextCompat.checkSelfPermission(
                                helper.contextProvider.context,
                                "android.permission.POST_NOTIFICATIONS"
                            ) != PackageManager.PERMISSION_GRANTED
                            && helper.isPopupEnabled && !NotificationHelper.isPopupShowing
                        ) {
                            deeplinkHelper.showNotificationPopup = true
                        }
                    }
                    val uriString = pendingUri
                    val callback = SplashDeepLinkCallback(this@MatrimonySplashActivity)
                    if (!uriString.isNullOrEmpty()) {
                        val pattern = Pattern.compile("(hyderabadmatrimony|https?):\\/\\/(www\\.)?[-a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,4}\\b([-a-zA-Z0-9@ :%_\\+.~#?&//=]*)")
                        if (pattern.matcher(uriString).matches()) {
                            val uri = Uri.parse(uriString)
                            val eventBuilder = AnalyticsEventBuilder()
                            val deeplink = LocationFormatter.format(uriString)
                            val bundle = eventBuilder.build()
                            // The "deeplink" key is added only when the formatter returns a
                            // non-null value; the event is logged either way.
                            if (deeplink != null) {
                                bundle.putString("deeplink", deeplink)
                            }
                            deeplinkHelper.eventLogger.logEvent("redirection_url", null, bundle)
                            deeplinkHelper.handleDeeplink(uri, callback)
                            // Returning here skips the deferred app-link fetch, since a direct
                            // link is being handled.
                            return@launch
                        }
                    }
                    // No direct link: look up a deferred app link
                    AppLinkData.fetchDeferredAppLinkData(
                        deeplinkHelper.appContext,
                        DeferredDeepLinkFetcher(deeplinkHelper, callback)
                    )

                }

            }

        }

    }

    /**
     * Runs on the main thread for event-bus posts. A null event is ignored, and only the
     * popup-dismiss event clears the popup flags and resumes the deeplink flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleApplicationEvents(applicationObject: EventHolder) {
        val event: EventHolder.AnalyticsEvent = applicationObject.event ?: return
        when (event) {
            EventHolder.AnalyticsEvent.ACTION_NOTIFICATION_POPUP_DISMISS -> {
                pendingPopup = false
                deeplinkHelper.showNotificationPopup = false
                deeplinkHelper.proceed()
            }
            else -> {}
        }
    }

    /**
     * Suspends until the install-referrer listener resumes the continuation with a URL or null. A
     * non-null URL starts a view intent and finishes this activity, and the caller's isFinishing
     * check then stops further navigation.
     */
    private suspend fun processReferrer() {
        // Guard Clause: If already processed, exit the function.
        val prefs = (playReferrerHelper.context ?: run {
            FirebaseCrashlytics.getInstance().log("getDefaultSharedPrefs : context is null")
            null
        })?.let { PreferenceManager.getDefaultSharedPreferences(it) }
        // Comparing with true treats a null prefs the same as a flag that is not set.
        if (prefs?.getBoolean("referrer_processed", false) == true) {
            return
        }

        // Fetch referrer URL if not already processed
        val referrerUrl = suspendCancellableCoroutine<String?> { continuation ->
            val referrerClient = InstallReferrerClient.newBuilder(playReferrerHelper.context).build()
            referrerClient.startConnection(ReferrerSetupListener(referrerClient, playReferrerHelper, continuation))
            // If the coroutine is cancelled while waiting, this handler is given the client so the
            // connection can be torn down.
            continuation.invokeOnCancellation(ReferrerDisconnectHandler(referrerClient))
        }

        // Open URL if fetched successfully
        referrerUrl?.let {
            Intent(Intent.ACTION_VIEW).apply {
                // NEW_TASK with CLEAR_TASK starts the target in a fresh task and clears the
                // current one.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                data = Uri.parse(it)
            }.also(::startActivity)
            finish()
        }
    }


    // Using ComponentActivity's onBackPressedDispatcher
    private val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            // Consumes the back press: it logs tap_back and finishes, with no fallback to the
            // default back behaviour.
            override fun handleOnBackPressed() {
                createEventBuilder().logEvent("tap_back", "splash_screen", null)
                finish()
            }
        }

    /**
     * Clears the helper's context and listener and resets isHandlingDeeplink, so later deeplink
     * handling does not start from this activity's leftover state.
     */
    override fun onDestroy() {
        super.onDestroy()
        deeplinkHelper.setContext(null)
        deeplinkHelper.setListener(null)
        deeplinkHelper.isHandlingDeeplink = false
    }


    public override fun onPause() {
        super.onPause()
        isPaused = true
    }

    public override fun onResume() {
        super.onResume()
        isPaused = false
    }

    /**
     * Leaving the screen while a pending popup is showing dismisses it and calls proceed(), the
     * same steps as the dismiss event, so the deeplink flow does not stall.
     */
    override fun onStop() {
        super.onStop()
        if (pendingPopup && NotificationHelper.isPopupShowing) {
            val helper = notificationHelper
            if (NotificationHelper.isPopupShowing) {
                NotificationHelper.isPopupShowing = false
                helper.dismissPopup()
            }
            pendingPopup = false
            deeplinkHelper.showNotificationPopup = false
            deeplinkHelper.proceed()
        }
    }

    companion object {
        /**
         * Compared against the launch intent's action to tell push-notification opens from other
         * opens.
         */
        private const val PUSH_LOCATION = "get.lokal.hyderabadmatrimony.splash.action.PUSH_LOCATION"
    }
}
