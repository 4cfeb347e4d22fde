/*
 * Supplies the function object that the home NavHost calls for each entering destination, always
 * returning the same fade-in.
 */
package lokal.feature.matrimony.ui.features.home

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.core.FastOutSlowInEasing

// Enter transition of the home NavHost: 500 ms fade in
object EnterTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> androidx.compose.animation.EnterTransition {
    /**
     * The scope argument is ignored, so every destination gets this fade whatever route it comes
     * from or goes to.
     */
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): androidx.compose.animation.EnterTransition =
        fadeIn(animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing))
}
