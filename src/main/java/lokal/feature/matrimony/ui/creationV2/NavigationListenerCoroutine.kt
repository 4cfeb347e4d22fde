/*
 * Turns the view model's stream of screen positions into navigation and screen-view analytics for
 * the profile-creation flow. Each forward position is looked up in the current screen config list.
 * A position past the end goes to the success route. Otherwise the config's screen type picks a
 * typed destination or tells the view model to skip ahead, and skipping emits further positions
 * back into the same collector. Payment steps replace the whole flow stack, using the pop options
 * defined here together with PopUpToInclusive.
 */
package lokal.feature.matrimony.ui.creationV2

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.home.events.AnalyticsEventBuilder
import kotlinx.coroutines.flow.collectLatest
import lokal.feature.matrimony.datamodels.profilecreationV2.PCEvent
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity.ProfileCreationDestinations.GenderDestination
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity.ProfileCreationDestinations.ListDestination
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity.ProfileCreationDestinations.LoadingDestination
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity.ProfileCreationDestinations.PersonalDetailsDestination
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity.ProfileCreationDestinations.RestrictedFeedDestination
import lokal.feature.matrimony.ui.creationV2.ProfileCreationFlowActivity.ProfileCreationDestinations.SuccessDestination
import lokal.libraries.common.analytics.EventType
import app.location.picker.FieldMappings

// Pops the back stack up to and including the loading destination.
private object NavigateToFlowBuilder : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptions: NavOptionsBuilder) {
        // Because PopUpToInclusive sets inclusive, the loading destination itself is removed as
        // well as everything above it.
        navOptions.popUpTo(LoadingDestination::class, PopUpToInclusive)
    }
}

/**
 * Suspends for as long as positionFlow is collected, so it must run in a coroutine scoped to the
 * activity's lifetime.
 */
internal suspend fun ProfileCreationFlowActivity.collectNavigation(
    navController: NavController,
) {
    // collectLatest cancels the block for an older position if a newer one arrives before it
    // finishes.
    viewModel.positionFlow.collectLatest { screenPosition ->
        when {
            // Positions of -1 and backward moves fall through the when and trigger no navigation
            // here.
            screenPosition.position != -1 &&
                screenPosition.direction != Direction.Backwards -> {
                val screenConfigs = viewModel.screenConfigState.value
                // With five configs, lastIndex is 4: position 4 still maps to a screen, while
                // position 5 navigates to success.
                if ((screenConfigs.lastIndex) < screenPosition.position) {
                    // Navigate to success screen
                    navController.navigate(SuccessDestination)
                } else {
                    when (viewModel.screenConfigState.value[screenPosition.position].config.screenType) {
                        ProfileCreationScreenType.LIST,
                        ProfileCreationScreenType.LIST_WITH_SEARCH,
                        -> {
                            // Lists are logged under the display page name mapped from the
                            // config's screenKey, not under the raw key.
                            val pageKey = FieldMappings.pageKeyToPageName[
                                viewModel.screenConfigState.value[screenPosition.position].config.screenKey,
                            ]
                            viewModel.logEvent(
                                PCEvent(
                                    eventName = "viewed_screen_$pageKey",
                                    eventType = EventType.ScreenView,
                                    pageName = pageKey,
                                    extraData = AnalyticsEventBuilder().apply {
                                        putScreenLabel(viewModel.screenLabel)
                                    }.bundle,
                                ),
                            )
                            // The route carries screenKey as well as position, so the destination
                            // can identify the config it was opened for.
                            navController.navigate(
                                ListDestination(
                                    position = screenPosition.position,
                                    screenKey = viewModel.screenConfigState.value[screenPosition.position].config.screenKey,
                                ),
                            )
                        }

                        ProfileCreationScreenType.PERSONAL_DETAILS -> {
                            val pageKey = FieldMappings.pageKeyToPageName[
                                viewModel.screenConfigState.value[screenPosition.position].config.screenKey,
                            ]
                            viewModel.logEvent(
                                PCEvent(
                                    eventName = "viewed_screen_$pageKey",
                                    eventType = EventType.ScreenView,
                                    pageName = pageKey,
                                    extraData = AnalyticsEventBuilder().apply {
                                        putScreenLabel(viewModel.screenLabel)
                                    }.bundle,
                                ),
                            )
                            // Logs the same screen-view event shape as the list branch, with the
                            // mapped page name, before navigating.
                            navController.navigate(PersonalDetailsDestination(screenPosition.position))
                        }

                        ProfileCreationScreenType.GENDER -> {
                            // The gender screen is shown only when autoSelectGender returns true;
                            // otherwise the step is skipped and the next position is requested.
                            if (viewModel.autoSelectGender()) {
                                val screenKey = viewModel.screenConfigState.value[screenPosition.position].config.screenKey
                                // Unlike the list and personal-details branches, this logs the raw
                                // screenKey as both event suffix and page name.
                                viewModel.logEvent(
                                    PCEvent(
                                        eventName = "viewed_screen_$screenKey",
                                        eventType = EventType.ScreenView,
                                        pageName = screenKey,
                                        extraData = AnalyticsEventBuilder().apply {
                                            putScreenLabel(viewModel.screenLabel)
                                        }.bundle,
                                    ),
                                )
                                navController.navigate(GenderDestination(screenPosition.position))
                            } else {
                                viewModel.goToNextScreen()
                            }
                        }

                        ProfileCreationScreenType.PAYMENT -> {
                            if (viewModel.isDraftSaveEnabled) {
                                // A payment config at position 0 gives shouldAllowBackButton
                                // false; at any later position it gives true.
                                val shouldShowPayment = screenPosition.position != 0
                                val restrictedFeedDestination = RestrictedFeedDestination(
                                    shouldAllowBackButton = shouldShowPayment,
                                )
                                // The pop options clear the flow stack up to and including
                                // loading, so the restricted feed replaces the creation steps.
                                navController.navigate(restrictedFeedDestination, NavigateToFlowBuilder)
                            } else {
                                // With draft saving disabled the payment step is skipped and the
                                // next position is requested.
                                viewModel.goToNextScreen()
                            }
                        }

                        else -> Unit
                    }
                }
            }
        }
    }
}
