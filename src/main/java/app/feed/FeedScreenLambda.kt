/*
 * Captures the arguments of one ProfileActionButton call so that the call can be repeated with
 * whatever composer is later passed to invoke.
 */
package app.feed

import kotlin.jvm.internal.Lambda
import lokal.feature.matrimony.ui.features.home.screen.feed.FeedClickEvent
import lokal.feature.matrimony.ui.features.home.screen.feed.ProfileFeedItemKt

/**
 * Restart lambda that calls ProfileActionButton again when its scope recomposes.
 */
internal class FeedScreenLambda(
    private val `$changed`: Int,
    private val `$default`: Int,
    private val `$modifier`: androidx.compose.ui.e_2,
    private val `$onPackageClick`: (FeedClickEvent) -> Unit
) : Lambda<Unit>(2), (androidx.compose.runtime.a_2, Int) -> Unit {
    /**
     * The force argument is unused. The flags come from the captured $changed with bit 1 set,
     * passed through D0.d_2.K.
     */
    override fun invoke(composer: androidx.compose.runtime.a_2, force: Int) {
        ProfileFeedItemKt.ProfileActionButton(
            D0.d_2.K(`$changed` or 1),
            `$default`,
            composer,
            `$modifier`,
            `$onPackageClick`
        )
    }
}
