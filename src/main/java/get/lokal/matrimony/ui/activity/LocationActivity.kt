/*
 * Hosts a navigation graph in a NavHostFragment and drives its first moves from intent actions, a
 * stored preference and view-model events. onCreate inflates the layout, attaches observers and
 * handles the launching intent. Then, once per view-model lifetime, it leaves the start
 * destination for either the payment route or the auth route. onNewIntent swaps in the new intent
 * and reruns the same action handling, so the result depends on the destination shown at that
 * moment. The didUserNavigateFromEmpty flag on LocationClickViewModel is the state that keeps the
 * initial jump from repeating.
 */
package get.lokal.matrimony.ui.activity

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.observers.LocationActivityBase
import app.observers.UiEventObserver
import app.analytics3.AnalyticsTracker
import core.AppContextHolder
import lokal.feature.matrimony.R
import get.lokal.matrimony.databinding.ActivityLocationsBaseBinding
import get.lokal.matrimony.viewmodel.LocationViewModel
import logging.AppLogger
import lokal.libraries.common.viewmodel.LocationClickViewModel

class LocationActivity : LocationActivityBase() {

    val locationViewModel : LocationViewModel by viewModels()
    private val clickViewModel : LocationClickViewModel by viewModels()

    companion object
    {
        const val INITIAL_VARIANT = 0
    }
    override fun getScreenName(): String {
        return "new_onboarding_screen"
    }

    private fun handleIntentAction(){
        // Only these three actions are handled; any other action, or none, leaves navigation
        // unchanged.
        when(intent.action){
            "get.lokal.hyderabadmatrimony.location.action.SELECT_LANGUAGE"->{
                navigateToNextScreen()
            }
            "get.lokal.hyderabadmatrimony.location.action.VIEW","get.lokal.hyderabadmatrimony.location.action.PUSH"->{
                // A missing preference reads as "none", so VIEW and PUSH advance only after a
                // language has been saved.
                var buttonLabel = PreferenceManager.getDefaultSharedPreferences(this)?.getString("selected_language", "none")?:"none"
                if(buttonLabel!="none")
                    navigateToNextScreen()

            }
        }
    }

    private fun navigateToNextScreen() {

        (supportFragmentManager.findFragmentById(R.id.navhost_container) as NavHostFragment).navController.apply {
            val args = Bundle()
            // Navigation happens only from acquireLanguageSelectionScreen, so a second call made
            // after the move does nothing.
            when {
                currentDestination?.id == R.id.acquireLanguageSelectionScreen -> {
                    navigate(R.id.action_to_locationPermissionsScreen, args)
                }
            }
        }
    }

    private fun init(){
        with(locationViewModel){
            // Every confirmStatus emission, whatever its value, moves from
            // languageSelectionFragment to the welcome screen; on any other destination it is
            // ignored.
            confirmStatus.observe(this@LocationActivity) {
                (supportFragmentManager.findFragmentById(R.id.navhost_container) as NavHostFragment).navController.also { navController ->

                    when(navController.currentDestination?.id) {
                        R.id.languageSelectionFragment -> {
                            navController.navigate(R.id.action_to_welcomeFragment)
                        }
                    }
                }
            }
        }
        with(clickViewModel){
            clickActionEventStream.observe(this@LocationActivity, UiEventObserver(this@LocationActivity, 0))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityLocationsBaseBinding.inflate(layoutInflater)
            .also {
                setContentView(it.root)
                AppLogger.log("LocationActivity onCreate")
            }

        // Onboarding step 1 reached; LocationViewModel reports step 7 (complete) the same way.
        AnalyticsTracker.dispatch(1)
        init()
        handleIntentAction()
        /** check the locationClickViewModel.didUserNavigateFromEmpty*/
        if(! clickViewModel.didUserNavigateFromEmpty ){
            val navHost = supportFragmentManager.findFragmentById(R.id.navhost_container) as NavHostFragment

            navHost.navController.apply {

            // A stored 1, a missing key (default 1), or no application (null) goes to payment; a
            // stored 2, for example, goes to auth.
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
            // The flag is set after navigating, so this jump runs once per view-model lifetime.
            clickViewModel.didUserNavigateFromEmpty = true
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without setIntent, handleIntentAction would still read the action of the intent that
        // first launched the activity.
        setIntent(intent)
        handleIntentAction()
    }
}
