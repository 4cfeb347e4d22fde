/*
 * Records a Crashlytics log line naming the blocker's selfProfile case, then finishes the
 * post-login blocker activity.
 */
package matrimony.ui.callbacks

import com.google.firebase.crashlytics.FirebaseCrashlytics
import lokal.feature.matrimony.ui.activity.PostLoginBlockerActivity

class SelfProfileFallbackAction(
    private val activity: PostLoginBlockerActivity,
) : Function0<Unit> {
    override operator fun invoke() {
        FirebaseCrashlytics.getInstance().log("PostLoginBlockerActivity: selfProfile")
        this.activity.finish()
    }
}
