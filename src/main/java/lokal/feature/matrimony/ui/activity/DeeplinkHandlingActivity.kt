/*
 * Routes an incoming link to the right screens, loading the user's own profile first when an id is
 * stored. onCreate shows a placeholder, points the injected session state's scopes at this
 * activity's lifecycle scope and calls bootstrap. bootstrap either starts navigation at once or
 * runs fetchBootApis, which continues in startTargetActivities on success or in handleInitFailure
 * on failure. startTargetActivities builds a back stack of link targets over a home or splash
 * screen, starts it and finishes this activity.
 */
package lokal.feature.matrimony.ui.activity

import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.activity.compose.setContent
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lokal.network.models.CodeMsg
import javax.inject.Inject
import kotlinx.coroutines.launch
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.feed.redirection.HomeRedirectionActivity
import lokal.libraries.common.utils.PrefsCounter
import matrimony.ui.callbacks.DeeplinkComposable
import matrimony.ui.callbacks.DeeplinkBaseActivity
import matrimony.ui.callbacks.fetchBootApis
import matrimony.ui.callbacks.ProfileComposables
import matrimony.ui.callbacks.ProfileSessionState

class DeeplinkHandlingActivity : DeeplinkBaseActivity() {

    @Inject
    lateinit var appBootstrapUtil: ProfileSessionState

    private fun startTargetActivities(selfProfile: MatrimonySelfProfile?) {
        val targetIntents = mutableListOf<Intent>()
        val isActionView = intent.action == Intent.ACTION_VIEW

        if (isActionView) {
            val data = intent.data
            if (data != null) {
                // Each path segment is checked on its own, so every profile segment adds a target,
                // and all of them are built from the same profile_id query value. For example, a
                // logged-in link with path /profile and profile_id=42 yields one target, while a
                // missing or non-numeric profile_id yields none.
                data.pathSegments.forEach { currentSegment ->
                    val targetIntent: Intent? = when (currentSegment) {
                        "profile" -> {
                            val id = data.getQueryParameter("profile_id")
                            val profileId = id?.toIntOrNull()
                            if (profileId != null) {
                                val isLoggedIn =
                                    PreferenceManager.getDefaultSharedPreferences(this)
                                        ?.getString("lokal_token", null) != null

                                // Being logged in means a lokal_token string is stored in the
                                // default preferences.
                                if (isLoggedIn) {
                                    DeepLinkIntentFactory.create(
                                        profileId,
                                        selfProfile
                                    )
                                } else {
                                    // When the user is logged out, no target is added. Instead the
                                    // id is handed to PrefsCounter under deeplink_profile_id, and
                                    // navigation falls back to the splash intent below.
                                    PrefsCounter.putInt(
                                        this,
                                        profileId,
                                        "deeplink_profile_id"
                                    )
                                    null
                                }
                            } else null
                        }
                        else -> null
                    }

                    if (targetIntent != null) {
                        targetIntents.add(targetIntent)
                    }
                }
            }
        }

        val isLoggedIn =
            PreferenceManager.getDefaultSharedPreferences(this)
                ?.getString("lokal_token", null) != null

        // Logged-in users land on HomeRedirectionActivity. Everyone else gets an implicit splash
        // intent flagged to clear the top of the task.
        val defaultIntent = if (isLoggedIn) {
            Intent(this, HomeRedirectionActivity::class.java).apply {
                action = "get.lokal.hyderabadmatrimony.HomeRedirectionActivity.action.VIEW"
            }
        } else {
            Intent().apply {
                action = "get.lokal.hyderabadmatrimony.splash.action.VIEW"
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("is_clear_top", true)
            }
        }
        targetIntents.add(defaultIntent)

        val taskStackBuilder = TaskStackBuilder.create(this)

        // The default screen goes to the bottom of the stack, deep link targets above it
        targetIntents.reversed().forEach { intent ->
            taskStackBuilder.addNextIntent(intent)
        }
        taskStackBuilder.startActivities()
        // Finishing keeps this routing activity from staying under the screens it just started.
        finish()
    }

    private fun handleInitFailure(message: CodeMsg) {
        // Records the failure text, which is empty when msg is null, then replaces the placeholder
        // with DeeplinkComposable, which receives this activity.
        FirebaseCrashlytics.getInstance().log("DeeplinkHandlingActivity: handleInitFailure: ${message.msg ?: ""}")

        setContent {
            DeeplinkComposable(this)
        }
    }

    // Also the retry of the error screen (DeeplinkRetryAction).
    fun bootstrap() {
        val selfPrefId = PreferenceManager.getDefaultSharedPreferences(this)
            ?.getString("lokal_id", null)

        // With no stored lokal_id (null or empty), no profile is fetched and navigation starts at
        // once with a null profile.
        if (selfPrefId.isNullOrEmpty()) {
            startTargetActivities(selfProfile = null)
        } else {
            val onProfileSuccess: (MatrimonySelfProfile) -> Unit = { profile ->
                startTargetActivities(profile)
            }

            // If coroutineScope is null, the launch is skipped and neither callback runs. Because
            // onCreate sets it to lifecycleScope, the fetch is cancelled when the activity is
            // destroyed.
            appBootstrapUtil.coroutineScope?.launch {
                fetchBootApis(
                    appBootstrapUtil,
                    selfPrefId,
                    onProfileSuccess,
                    ::handleInitFailure
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ProfileComposables.bottomContent)
        val parentActivityLifecycleScope: LifecycleCoroutineScope = lifecycleScope

        // Both scopes must be set before bootstrap runs, because bootstrap launches through
        // coroutineScope.
        appBootstrapUtil.coroutineScope = parentActivityLifecycleScope
        appBootstrapUtil.api.scope = parentActivityLifecycleScope
        bootstrap()
    }
}
