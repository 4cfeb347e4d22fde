/*
 * Shows one of two blockers after login for the self profile passed in the intent. A Reason extra
 * picks which one. The multi-district reason shows MultiDistrictBlocker, backed by the view model,
 * and the view model fetches data for it only for paid profiles. Any other reason, and a missing
 * one, shows a location prompt whose continue action is built from the profile. Both branches log
 * analytics with the parameters from buildAnalyticsParams. Without a self profile, a fallback
 * action runs instead.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import app.location.picker.LocationPrompt
import app.location.picker.MultiDistrictBlocker
import kotlinx.parcelize.Parcelize
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel
import matrimony.ui.callbacks.BasePostLoginBlockerActivity
import matrimony.ui.callbacks.BlockerOkClickAction
import matrimony.ui.callbacks.CreateNewProfileAction
import matrimony.ui.callbacks.SelfProfileFallbackAction
import matrimony.ui.callbacks.UnlocksLeftUpdater

class PostLoginBlockerActivity : BasePostLoginBlockerActivity() {

    /**
     * Scoped to this activity, so the blocker data it holds survives configuration changes.
     */
    val viewModel by viewModels<PostLoginBlockerViewModel>()

    val selfProfile: MatrimonySelfProfile? by lazy {
        // The typed getter only exists from API 33 on
        if (Build.VERSION.SDK_INT < 33) {
            intent.getParcelableExtra<Parcelable>("matrimony_self_profile_extra") as? MatrimonySelfProfile
        } else {
            intent.getParcelableExtra("matrimony_self_profile_extra", MatrimonySelfProfile::class.java)
        }
    }

    /**
     * This uses the same API 33 split as selfProfile. A missing or mistyped extra gives null,
     * which falls to the else branch below.
     */
    private val blockerReason : Reason? by lazy {
        if (Build.VERSION.SDK_INT < 33) {
            intent.getParcelableExtra<Parcelable>("blocker_reason") as? Reason
        } else {
            intent.getParcelableExtra("blocker_reason", Reason::class.java)
        }
    }

    @Composable
    private fun  RenderBlocker() {
        selfProfile?.let {
            when(blockerReason) {
                Reason.MULTI_DISTRICT_INFO -> {
                    val analyticsParams = it.buildAnalyticsParams()
                    // Because the flag is saved, it survives activity recreation. The effect below
                    // then skips the fetch and the screen-view log the second time it runs.
                    var multiDistrictStarted by rememberSaveable { mutableStateOf(false) }
                    LaunchedEffect(Unit) {
                        if (!multiDistrictStarted) {
                            multiDistrictStarted = true
                            // Unpaid profiles never trigger the fetch, but they still see the
                            // blocker, and the screen view is still logged for them.
                            if (it.isPaid) {
                                viewModel.getMultiDistrictBlocker(
                                    selfProfile = it,
                                    onSuccess = UnlocksLeftUpdater(
                                        params = analyticsParams
                                    )
                                )
                            }

                            Analytics.logScreenView(
                                eventName = "viewed_screen_multi_app",
                                screenName = "communication",
                                extrasBundle = analyticsParams.bundle,
                                label = "multi_app",
                            )
                        }
                    }
                    MultiDistrictBlocker(
                        viewModel = viewModel,
                        onActionClick = BlockerOkClickAction(
                            activity = this@PostLoginBlockerActivity,
                            profile = it,
                        )
                    )
                }
                else -> {
                    // Without a saved flag, this view event is logged each time this branch enters
                    // composition, recreation included.
                    LaunchedEffect(Unit) {
                        Analytics.logTap(
                            eventName = "viewed_screen_female_blocker",
                            screenName = "female_blocker",
                            extrasBundle = it.buildAnalyticsParams().bundle,
                            label = null,
                        )
                    }
                    LocationPrompt(
                        onContinue = CreateNewProfileAction(
                            activity = this@PostLoginBlockerActivity,
                            profile = it,
                        )
                    )
                }
            }
        } ?: run {
            // The action is built and invoked directly from composition when no self profile could
            // be read.
            SelfProfileFallbackAction(activity = this)()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            RenderBlocker()
        }
    }

    /**
     * Puts the paid flag in the bundle in every case and adds self_profile_is_active only when
     * isActive is not null. For example, a paid profile with a null isActive yields
     * self_profile_paid=true and source "multi_app".
     */
    fun MatrimonySelfProfile.buildAnalyticsParams(): AnalyticsEventBuilder {
        val analyticsParams = AnalyticsEventBuilder()
        analyticsParams.bundle.putBoolean("self_profile_paid", this.isPaid)
        this.isActive?.let {
            analyticsParams.bundle.putBoolean("self_profile_is_active", it)
        }
        analyticsParams.source("multi_app")
        return analyticsParams
    }
}
