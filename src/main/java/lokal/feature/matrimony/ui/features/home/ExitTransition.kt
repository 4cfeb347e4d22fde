/*
 * Supplies the function object that the home NavHost calls for each leaving destination, always
 * returning the same fade-out.
 */
package lokal.feature.matrimony.ui.features.home

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.core.FastOutSlowInEasing

// Exit transition of the home NavHost: 300 ms fade out
object ExitTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> androidx.compose.animation.ExitTransition {
    /**
     * The scope argument is ignored, so every destination leaves with this fade whatever the
     * target route.
     */
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): androidx.compose.animation.ExitTransition =
        fadeOut(animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing))
}
