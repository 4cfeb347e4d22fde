/*
 * Hosts the profile creation flow as a Compose navigation graph that starts on a loading screen.
 * On creation, the activity reads the launch source from the intent and seeds the shared view
 * model with the user's params and any saved params. It then starts the config fetch and error
 * collection before setting the content. Screen changes are driven from outside the graph by
 * collectNavigation, which gets the NavController once the graph is composed, while the screen
 * builders get the activity and a back callback.
 */
package lokal.feature.matrimony.ui.creationV2

import android.content.SharedPreferences
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import creation.flow.GetProfileCreationConfig
import lokal.feature.matrimony.R
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.libraries.common.utils.PrefsUtils
import lokal.libraries.common.utils.ProfileUtils
import prefs.PrefKeys
import app.matrimony.util.MatrimonyUtils

class ProfileCreationFlowActivity : ProfileCreationFlowActivityBase() {

    /**
     * The getter is renamed for the JVM because its default name, getViewModel, would clash with
     * the explicit getViewModel function below.
     */
    @get:JvmName("creationViewModel") val viewModel by viewModels<CreationViewModelV2>()

    // The flow's handlers (creation/flow) reach the view model by this name.
    fun getViewModel(): CreationViewModelV2 = viewModel

    /**
     * Loading screen shown while the profile creation config is fetched.
     */
    @Composable
    fun HeaderContent() {
        // Back presses are ignored while loading
        BackHandler {}
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = stringResource(2132018447))
            CircularProgressIndicator(
                modifier = Modifier.padding(top = 10.dp),
                color = colorResource(R.color.divider_color)
            )
        }
    }

    /**
     * Routes for the navigation graph. Being serializable lets NavHost use these objects and
     * classes directly as type-safe destinations, with their fields carried as route arguments.
     */
    sealed class ProfileCreationDestinations {
        @Serializable
        data object LoadingDestination : ProfileCreationDestinations()

        @Serializable
        data object SuccessDestination : ProfileCreationDestinations()

        @Serializable
        data class PersonalDetailsDestination(val position : Int) : ProfileCreationDestinations()

        @Serializable
        data class GenderDestination(val position: Int) : ProfileCreationDestinations()

        @Serializable
        data class ListDestination(val position : Int, val screenKey : String) : ProfileCreationDestinations()

        @Serializable
        data class RestrictedFeedDestination(val shouldAllowBackButton : Boolean) : ProfileCreationDestinations()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.let {
            val source = it.getStringExtra("source")
            val analyticsSource = it.getStringExtra("analytics_source")
            // The two restricted feed sources differ only in the flag passed to RestrictedFeed.
            // Any other value, including a missing extra, leads to the normal ProfileCreation
            // flow.
            viewModel.flowDestination = when (source) {
                "source_restricted_feed_profile_creation" -> FlowDestination.RestrictedFeed(true)
                "source_restricted_feed_profile_creation_after_payment" -> FlowDestination.RestrictedFeed(false)
                else -> FlowDestination.ProfileCreation
            }
            viewModel.analyticsSource = analyticsSource
        }

        // Prefill the request params with the user's id, phone number and state
        val prefs: SharedPreferences? = PreferenceManager.getDefaultSharedPreferences(this)
        // Any of these values may be null, for example when no phone number is stored under that
        // key.
        val baseParams = mapOf(
            "user" to ProfileUtils.getUserId(this),
            "mobile_no" to prefs?.getString("phonenumber", null),
            "state" to MatrimonyUtils.getNativeStateId(this)
        )
        // userParams is replaced wholesale, so it keeps the null entries too, while the loop below
        // forwards only non-null values to updateParam.
        viewModel.userParams.apply {
            clear()
            putAll(baseParams)
        }
        for ((key, value) in baseParams) {
            if (value != null) {
                viewModel.updateParam(value, key)
            }
        }
        // Saved params are applied after the base values, so a key present in both is passed to
        // updateParam a second time, with the saved value.
        PrefsUtils.getMap(PrefKeys.PROFILE_CREATION_PARAMS)?.forEach { (key, value) ->
            viewModel.updateParam(value, key)
        }

        // Request params are built only after every updateParam call above, so they reflect both
        // the base and the saved values.
        val requestParams = viewModel.buildRequestParams()
        // Runs in viewModelScope on the IO dispatcher, so the fetch is tied to the view model
        // rather than to this activity instance.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.GetProfileCreationConfig(requestParams)
        }
        // Error collection runs in lifecycleScope and is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            creation.flow.collectErrors(this@ProfileCreationFlowActivity)
        }

        setContent {
            ProfileCreationContent()
        }
    }

    @Composable
    private fun ProfileCreationContent() {
        val navController = rememberNavController()
        // remember keeps one lambda across recompositions. popBackStack returns false when there
        // is no earlier entry to go back to, and only then is the activity finished.
        val onBack: () -> Unit = remember {
            {
                if (!navController.popBackStack()) {
                    finish()
                }
            }
        }
        NavHost(
            navController = navController,
            startDestination = ProfileCreationDestinations.LoadingDestination,
            modifier = Modifier.fillMaxSize(),
            enterTransition = { fadeIn() },
            exitTransition = { fadeOut() }
        ) {
            NavHostBuilder(this@ProfileCreationFlowActivity, onBack)(this)
        }
        // Keyed on navController, so the collector starts once and restarts only if a new
        // controller is created.
        LaunchedEffect(navController) {
            collectNavigation(navController)
        }
    }

    /**
     * Returns true if the current screen position is valid and the screen at it has [type].
     */
    fun isCurrentScreenType(type: ProfileCreationScreenType): Boolean {
        val vm = viewModel
        val position = viewModel.positionFlow.value.position
        // A position of -1 is treated as having no current screen and gives false before any list
        // is read.
        return position != -1 && position <= vm.screens.value.lastIndex &&
            viewModel.screenData.value[viewModel.positionFlow.value.position].config.screenType == type
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
