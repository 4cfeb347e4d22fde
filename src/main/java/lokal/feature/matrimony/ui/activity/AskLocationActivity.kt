/*
 * Shows the home-location screen in Compose and reports its analytics. onCreate sets the content
 * to ScreenContent, which logs one screen view when first composed and passes the shared view
 * model to the AskLocation composable. It also passes five callback objects, each built around
 * this activity. trackEvent tags every event with whether the profile passed in the intent is
 * paid, and it reads that profile lazily on first use.
 */
package lokal.feature.matrimony.ui.activity

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import app.location.picker.AskLocation
import lokal.feature.matrimony.datamodels.profile.selfprofile.MatrimonySelfProfile
import lokal.feature.matrimony.viewmodel.AskLocationViewModel
import lokal.libraries.common.analytics.EventType
import matrimony.ui.callbacks.AskLocationActivityBase
import matrimony.ui.callbacks.AskLocationStateSheetAction
import matrimony.ui.callbacks.AskLocationSubmitAction
import matrimony.ui.callbacks.DistrictLoadCallback
import matrimony.ui.callbacks.DistrictSelectedCallback
import matrimony.ui.callbacks.StateSelectedCallback

class AskLocationActivity : AskLocationActivityBase() {

    val viewModel: AskLocationViewModel by viewModels()

    // The screen's callbacks (matrimony/ui/callbacks) reach the view model by this name.
    val presenter: AskLocationViewModel get() = viewModel

    @Composable
    private fun ScreenContent() {
        // Keyed on Unit, so the screen view is logged once when this composable enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) { trackEvent("viewed_screen_home_location", EventType.ScreenView) }
        AskLocation(
            viewModel = viewModel,
            onViewState = AskLocationStateSheetAction(this),
            onViewDistrict = DistrictLoadCallback(this),
            onSelectState = StateSelectedCallback(this),
            onSelectDistrict = DistrictSelectedCallback(this),
            onContinue = AskLocationSubmitAction(this)
        )
    }

    /**
     * Read on first access and then cached. It is null when the extra is missing or holds another
     * type. API 33 and above use the typed getParcelableExtra overload, and older versions use the
     * deprecated one with a safe cast.
     */
    val selfProfile: MatrimonySelfProfile? by lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("matrimony_self_profile_extra") as? MatrimonySelfProfile
        } else {
            intent.getParcelableExtra("matrimony_self_profile_extra", MatrimonySelfProfile::class.java)
        }
    }

    fun trackEvent(eventName: String, eventType: EventType) {
        val builder = AnalyticsEventBuilder()
        // A missing profile counts as unpaid, so the self_profile_paid flag is always present in
        // the bundle.
        val isPaid = selfProfile?.isPaid ?: false
        val bundle = builder.bundle
        bundle.putBoolean("self_profile_paid", isPaid)
        builder.setEventSource("additional_profile_details")

        // Any other event type logs nothing. Screen views and taps go under the screen name
        // home_location, and impressions pass impression as the second argument.
        if (eventType == EventType.ScreenView) {
            Analytics.logScreenView(
                eventName,
                "home_location",
                bundle,
                "additional_profile_details"
            )
        } else if (eventType == EventType.Tap) {
            Analytics.logTap(
                eventName,
                "home_location",
                bundle,
                null
            )
        } else if (eventType == EventType.Impression) {
            Analytics.logEvent(
                eventName,
                "impression",
                "home_location",
                null,
                bundle
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ScreenContent()
        }
    }
}
