/*
 * Handles the boot outcome for the redirection activity. On success it builds a HomeActivity
 * intent that carries the self profile when one exists. It launches that intent through the
 * helper's deeplink back stack, or directly if the helper gives no stack. In both the success and
 * failure cases it finishes this activity.
 */
package feed.redirection.boot

import android.content.Intent
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity

/** Handles the redirection result: on success opens HomeActivity with the self profile, then finishes the activity. */
class RedirectionResultHandler(
    private val receiver: HomeRedirectionActivity
) : Function1<Boolean, Unit> {
    public override fun invoke(isApiSuccess: Boolean) {
        if (isApiSuccess) {
            val profile = receiver.viewModel.profile
            val helper = receiver.redirectionHelper
            val baseIntent = Intent().setClassName(receiver, "lokal.feature.matrimony.feed.HomeActivity").apply {
                this.action = "com.example.matrimony.HomeActivity.action.VIEW"
                if (profile != null) {
                    putExtra("matrimony_self_profile_extra", profile)
                }
            }
            // A null result means no stack was built, so the same target intent is rebuilt and
            // started directly instead.
            val stackBuilder = helper.buildDeeplinkStack(baseIntent, profile)
            if (stackBuilder != null) {
                stackBuilder.startActivities()
            } else {
                val directIntent = Intent().setClassName(receiver, "lokal.feature.matrimony.feed.HomeActivity").apply {
                    action = "com.example.matrimony.HomeActivity.action.VIEW"
                    if (profile != null) {
                        putExtra("matrimony_self_profile_extra", profile)
                    }
                }
                receiver.startActivity(directIntent)
            }
        }
        // Runs on failure too, so the activity closes whether or not anything was launched.
        receiver.finish()
    }
}
