/*
 * Registers one composable per profile-creation route on a NavGraphBuilder, and an instance can be
 * passed wherever a NavGraphBuilder lambda is accepted. Each route decodes its typed arguments
 * with toRoute. All routes except loading and success draw their screen only while the activity
 * reports the matching ProfileCreationScreenType, so a back-stack entry whose type no longer
 * matches renders nothing. Screens share the activity's viewModel. Their callbacks are small
 * wrapper objects built around the activity, plus the onBack lambda given at construction.
 */
package lokal.feature.matrimony.ui.creationV2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import creation.flow.PersonalDetailsScreen
import creation.flow.ViewModelEventForwarder
import creation.flow.SourceRestrictedFeedTracker
import creation.flow.SourceRestrictedPaymentFinisher
import creation.flow.ViewModelEventRelay
import creation.flow.ViewModelEventSink
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.feature.matrimony.ui.features.home.RestrictedHomeScreen
import app.location.picker.GenderScreen
import app.location.picker.ProfileCreationOptionsScreen
import ui.theme.AppTheme
import app.location.picker.ProfileCreationSuccess
import creation.flow.ProfileSubmitSuccessHandler

/** Builds the NavHost for the matrimony profile-creation flow (V2). */
internal class NavHostBuilder(
    private val activity: ProfileCreationFlowActivity,
    private val onBack: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    /**
     * Only declares routes; which one is shown is decided by whoever navigates the NavController
     * built from this graph.
     */
    override fun invoke(navHost: NavGraphBuilder) {
        // Takes no route arguments and is not gated on screen type, so the header shows whenever
        // this entry is on top.
        navHost.composable<ProfileCreationFlowActivity.ProfileCreationDestinations.LoadingDestination> {
            activity.HeaderContent()
        }

        navHost.composable<ProfileCreationFlowActivity.ProfileCreationDestinations.PersonalDetailsDestination> {
            // What PersonalDetailsComposable draws: the route's screen, while it is the current one.
            val destination = it.toRoute<ProfileCreationFlowActivity.ProfileCreationDestinations.PersonalDetailsDestination>()
            // Without this check the screen would also draw while the activity's current type is
            // something else, for example during a transition to the next step.
            if (activity.isCurrentScreenType(ProfileCreationScreenType.PERSONAL_DETAILS)) {
                PersonalDetailsScreen(activity.viewModel, destination.position, ViewModelEventForwarder(activity), onBack)
            }
        }

        navHost.composable<ProfileCreationFlowActivity.ProfileCreationDestinations.ListDestination> { backStackEntry ->
            val args = backStackEntry.toRoute<ProfileCreationFlowActivity.ProfileCreationDestinations.ListDestination>()
            // LIST and LIST_WITH_SEARCH share one options screen; args.position tells it which
            // screen config entry to render.
            if (activity.isCurrentScreenType(ProfileCreationScreenType.LIST) ||
                activity.isCurrentScreenType(ProfileCreationScreenType.LIST_WITH_SEARCH)
            ) {
                ProfileCreationOptionsScreen(
                    viewModel = activity.viewModel,
                    id = args.position,
                    onEvent = ViewModelEventRelay(activity),
                    onNavigateUp = onBack,
                )
            }
        }

        navHost.composable<ProfileCreationFlowActivity.ProfileCreationDestinations.GenderDestination> { backStackEntry ->
            val args = backStackEntry.toRoute<ProfileCreationFlowActivity.ProfileCreationDestinations.GenderDestination>()
            // args.position is passed as screenIndex so the screen reads the same config entry
            // that triggered the navigation.
            if (activity.isCurrentScreenType(ProfileCreationScreenType.GENDER)) {
                GenderScreen(
                    viewModel = activity.viewModel,
                    screenIndex = args.position,
                    onEvent = ViewModelEventSink(activity),
                    onNavigateUp = onBack,
                )
            }
        }

        navHost.composable<ProfileCreationFlowActivity.ProfileCreationDestinations.RestrictedFeedDestination> { backStackEntry ->
            val args = backStackEntry.toRoute<ProfileCreationFlowActivity.ProfileCreationDestinations.RestrictedFeedDestination>()
            // The restricted feed is gated on the PAYMENT type, because this route is reached from
            // a PAYMENT screen config.
            if (activity.isCurrentScreenType(ProfileCreationScreenType.PAYMENT)) {
                AppTheme {
                    RestrictedHomeScreen(
                        isUserRestricted = args.shouldAllowBackButton,
                        onPaymentSuccessful = SourceRestrictedPaymentFinisher(activity),
                        onCreateProfile = SourceRestrictedFeedTracker(activity),
                    )
                }
            }
        }

        // Not gated on screen type, because it is reached once the position runs past the last
        // config rather than through a config entry.
        navHost.composable<ProfileCreationFlowActivity.ProfileCreationDestinations.SuccessDestination> {
            ProfileCreationSuccess(activity.viewModel, ProfileSubmitSuccessHandler(activity))
        }
    }
}
