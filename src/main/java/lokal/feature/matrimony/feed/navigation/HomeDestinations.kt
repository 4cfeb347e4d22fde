/*
 * Declares four serializable home tab destinations used as type-safe navigation routes, and a
 * helper that tests a route string against one of them.
 */
package lokal.feature.matrimony.feed.navigation

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
sealed class HomeDestinations {
    @Keep
    companion object {
        // A route matches when it contains the destination's class name
        @Keep
        fun isRouteMatched(route: String?, destination: HomeDestinations): Boolean {
            // A missing class name or a null route gives false rather than throwing.
            val name = destination::class.simpleName ?: return false
            return route?.contains(name) == true
        }
    }

    @Serializable
    @Keep
    data object MainFeed : HomeDestinations()

    @Serializable
    @Keep
    data object Unlocks : HomeDestinations()

    @Serializable
    @Keep
    data object Alerts : HomeDestinations()

    @Serializable
    @Keep
    data object Profile : HomeDestinations()
}
