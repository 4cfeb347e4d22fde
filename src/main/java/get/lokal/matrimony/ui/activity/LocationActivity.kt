package get.lokal.matrimony.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.matrimony.util.MatrimonyUtils
import app.observers.LocationActivityBase
import app.shared.ui.AppHelpers
import core.AppContextHolder
import lokal.feature.matrimony.R
import get.lokal.matrimony.databinding.ActivityLocationsBaseBinding
import get.lokal.matrimony.viewmodel.LocationViewModel
import logging.AppLogger
import lokal.libraries.common.viewmodel.LocationClickViewModel
import text.StringUtils
import toast.ToastUtils

class LocationActivity : LocationActivityBase() {

    private val locationViewModel : LocationViewModel by viewModels()
    private val clickViewModel : LocationClickViewModel by viewModels()

    companion object
    {
        const val INITIAL_VARIANT = 0
    }
    override fun getScreenName(): String {
        return "new_onboarding_screen"
    }

    private fun handleIntentAction(){
        // Matched on the current intent, so onNewIntent must call setIntent before this runs.
        when(intent.action){
            "get.lokal.hyderabadmatrimony.location.action.SELECT_LANGUAGE"->{
                navigateToNextScreen()
            }
            "get.lokal.hyderabadmatrimony.location.action.VIEW","get.lokal.hyderabadmatrimony.location.action.PUSH"->{
                // "none" means no language was saved; VIEW and PUSH then stay on the current
                // screen.
                var buttonLabel = PreferenceManager.getDefaultSharedPreferences(this)?.getString("selected_language", "none")?:"none"
                if(buttonLabel!="none")
                    navigateToNextScreen()

            }
        }
    }

    /**
     * Only moves on from acquireLanguageSelectionScreen; from any other destination this does
     * nothing.
     */
    private fun navigateToNextScreen() {

        (supportFragmentManager.findFragmentById(R.id.navhost_container) as NavHostFragment).navController.apply {
            val args = Bundle()
            when {
                currentDestination?.id == R.id.acquireLanguageSelectionScreen -> {
                    navigate(R.id.action_to_locationPermissionsScreen, args)
                }
            }
        }
    }

    private fun init(){
        with(locationViewModel){
            confirmStatus.observe(this@LocationActivity) {
                (supportFragmentManager.findFragmentById(R.id.navhost_container) as NavHostFragment).navController.also { navController ->

                    when(navController.currentDestination?.id) {
                        // Confirmation leads to the welcome screen only from language selection.
                        R.id.languageSelectionFragment -> {
                            navController.navigate(R.id.action_to_welcomeFragment)
                        }
                    }
                }
            }
        }
        with(clickViewModel){
            // UiEventObserver's kind 0, merged by R8 with other screens' observers, stands here as
            // its own lambda.
            clickActionEventStream.observe(this@LocationActivity) { value ->
                val activity = this@LocationActivity
                val event = value
                // Events with a null action are dropped. Unknown actions match no branch and do
                // nothing.
                if (event.action != null) {
                    when (event.action) {
                        "login_success" -> {
                            activity.locationViewModel.confirm()
                            val intent: Intent? = activity.intent
                            val existing = intent?.getStringExtra("uri")
                            // A redirect is tried only when the launch intent has a non-empty
                            // "uri" extra. Otherwise login goes straight to home.
                            if (intent != null && intent.hasExtra("uri") && existing != null && !existing.isEmpty()) {
                                // The labelled run block lets a successful launch return early and
                                // skip the home fallback at its end.
                                run launch@{
                                    val redirect = activity.intent.getStringExtra("uri")
                                    val stripped = if (redirect != null) StringUtils.strip(redirect, "https") else null
                                    val uri = if (stripped != null) StringUtils.strip(stripped, "http") else null
                                    try {
                                        val redirectIntent = Intent()
                                        redirectIntent.setData(Uri.parse(uri))
                                        redirectIntent.setAction(Intent.ACTION_VIEW)
                                        redirectIntent.addFlags(67108864)
                                        redirectIntent.putExtra("is_clear_top", true)
                                        // Starting an intent that nothing can handle would throw,
                                        // so the resolvability check lets the home fallback run
                                        // instead.
                                        if (AppHelpers.isIntentResolvable(activity, redirectIntent)) {
                                            activity.startActivity(redirectIntent)
                                            return@launch
                                        }
                                    } catch (e: Exception) {
                                        // Any failure while building or starting the redirect is
                                        // only logged, then the home redirect below runs.
                                        e.printStackTrace()
                                    }
                                    // The deep link could not be opened, go to the home screen instead
                                    MatrimonyUtils.openHomeRedirect(activity)
                                }
                            } else {
                                MatrimonyUtils.openHomeRedirect(activity)
                            }
                            // The login screen finishes on every path, after either the redirect
                            // or home has been started.
                            activity.finish()
                        }
                        "click_get_started_intro" -> {
                            val navHost = activity.supportFragmentManager.findFragmentById(R.id.navhost_container) as NavHostFragment
                            val navController = navHost.navController
                            val destination = navController.currentDestination
                            // Navigating only from the list destination stops a repeated tap from
                            // calling navigate from another destination, where this action may not
                            // exist and navigate would throw.
                            if (destination != null && destination.id == R.id.locationListFragment) {
                                navController.navigate(R.id.action_locationListFragment_to_locationIntroFragment, null)
                            }
                        }
                        "login_failure" -> {
                            val msg = event.payload
                            // Payloads that are not strings show no toast.
                            if (msg is String) {
                                ToastUtils.show(activity, msg as String)
                            }
                        }
                        "select_language" -> {
                            // recreate() keeps the same intent, so the new instance sees this
                            // action. The view model flag is set first so it is already true when
                            // the recreated screen reads it.
                            activity.intent.setAction("get.lokal.hyderabadmatrimony.location.action.SELECT_LANGUAGE")
                            activity.locationViewModel.isRecreateJustPerformed = true
                            activity.recreate()
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityLocationsBaseBinding.inflate(layoutInflater)
            .also {
                setContentView(it.root)
                AppLogger.log("LocationActivity onCreate")
            }

        analyticsTracker.startService(1)
        init()
        handleIntentAction()
        /** check the locationClickViewModel.didUserNavigateFromEmpty*/
        if(! clickViewModel.didUserNavigateFromEmpty ){
            val navHost = supportFragmentManager.findFragmentById(R.id.navhost_container) as NavHostFragment

            navHost.navController.apply {

            // A missing preference reads as 1, and a null application gives null; both open the
            // payment screen.
            when(
                AppContextHolder.application?.let {
                    PreferenceManager.getDefaultSharedPreferences(it)
                }?.getInt("matrimony_payment_screen_variant", 1)
            ) {
                1, null -> {
                    navigate(R.id.emptyToPaymentFragment, null)
                }
                else -> {
                    navigate(R.id.action_empty_to_auth, null)
                }
            }

            }
            clickViewModel.didUserNavigateFromEmpty = true
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the launch intent so handleIntentAction reads the new action.
        setIntent(intent)
        handleIntentAction()
    }
}
