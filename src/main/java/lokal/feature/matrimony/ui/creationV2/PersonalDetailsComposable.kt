/*
 * Draws the personal details destination of the flow's navigation graph. It decodes the back stack
 * entry's route into PersonalDetailsDestination, takes its position, and shows
 * PersonalDetailsScreen with the activity's view model, an event forwarder and the back callback.
 * The composer and the last argument are not used here.
 */
package lokal.feature.matrimony.ui.creationV2

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import creation.flow.PersonalDetailsScreen
import creation.flow.ViewModelEventForwarder

class PersonalDetailsComposable(
    private val activity: ProfileCreationFlowActivity,
    private val onBack: () -> Unit
) : Lambda<Unit>(4), Function4<w.d_2, NavBackStackEntry, Composer?, Int, Unit> {
    override fun invoke(
        contentScope: w.d_2,
        entry: NavBackStackEntry,
        composer: Composer?,
        arg3: Int
    ) {
        val destination = entry.toRoute<ProfileCreationFlowActivity.ProfileCreationDestinations.PersonalDetailsDestination>()
        // When the activity's current screen type is not PERSONAL_DETAILS, this destination draws
        // nothing, even though its route is active.
        if (activity.isCurrentScreenType(ProfileCreationScreenType.PERSONAL_DETAILS)) {
            PersonalDetailsScreen(
                activity.viewModel,
                destination.position,
                ViewModelEventForwarder(activity),
                onBack
            )
        }
    }
}
