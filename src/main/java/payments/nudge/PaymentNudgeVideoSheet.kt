/*
 * Shows a payment nudge as a full-height modal bottom sheet with a video, four feature cards and a
 * buy button, and reports views and taps to Analytics. PaymentNudgeVideoSheet owns the sheet state
 * and a shouldShow flag, logs a screen view when the sheet enters composition, and hosts
 * PaymentNudgeVideoContent. Both the sheet's dismiss request and the content's close button log
 * tap_back and send PaymentDialogAction.Dismiss to onEvent. The buy button logs tap_buy_package
 * and sends BuyPackage, while the video's StartPlayback event starts a delayed impression log.
 */
package payments.nudge

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics3.Analytics
import app.home.events.AnalyticsEventBuilder
import app.location.picker.GenderTextStyles
import app.location.picker.OptionButton
import app.payment.PaymentDialogAction
import app.payment.PaymentNudgeVideoState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lokal.feature.matrimony.R
import lokal.libraries.common.analytics.EventType
import playback.events.PlaybackEvent
import profile.unlock.ui.UnlockCard
import profile.unlock.ui.VideoPlayItem
import profile.unlock.ui.VideoPlayer

/**
 * Lays out the nudge body and turns user input into analytics events plus PaymentDialogAction
 * callbacks. It reads only from state and holds one piece of local state, the playback flag that
 * gates the impression effect.
 */
@Composable
internal fun PaymentNudgeVideoContent(
    state: PaymentNudgeVideoState,
    onEvent: (PaymentDialogAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Set to true by the video player's StartPlayback event and never reset, so the effect keyed
    // on it restarts at most once per composition.
    var screenViewPassed by remember { mutableStateOf(false) }

    // Logs an impression once the video has been playing for four seconds
    LaunchedEffect(screenViewPassed) {
        // The effect first runs with false on initial composition and returns here, so nothing is
        // logged until playback starts and the key changes to true.
        if (!screenViewPassed) return@LaunchedEffect

        // If this composable leaves composition during the four-second wait, the effect's
        // coroutine is cancelled and no impression is logged.
        delay(4000)
        // Fixed at Impression, so of the three branches only the logEvent call runs, and it runs
        // with a null bundle.
        val eventType: EventType = EventType.Impression
        if (eventType == EventType.ScreenView) {
            Analytics.logScreenView("impression", "no_payment_screen", null, "payments")
        } else if (eventType == EventType.Tap) {
            Analytics.logTap("impression", "no_payment_screen", null, "payments")
        } else if (eventType == EventType.Impression) {
            Analytics.logEvent("impression", "impression", "no_payment_screen", "payments", null)
        }
    }

    Column(
        modifier = modifier.padding(16.dp)
    ) {
        // The close control logs the same tap_back event as the sheet's dismiss request and sends
        // Dismiss, but it does not hide the sheet or clear shouldShow itself.
        IconButton(
            modifier = Modifier
                .height(32.dp)
                .align(Alignment.End)
                .offset(y = (-8).dp),
            onClick = {
                val bundle = AnalyticsEventBuilder()
                    .setOriginScreen(state.previousScreen)
                    .setSource(state.analyticsSource)
                    .setUniqueId(state.paymentUUID)
                    .setTapped(true)
                    .bundle
                val eventType: EventType = EventType.Tap
                if (eventType == EventType.ScreenView) {
                    Analytics.logScreenView("tap_back", "no_payment_screen", bundle, "payments")
                } else if (eventType == EventType.Tap) {
                    Analytics.logTap("tap_back", "no_payment_screen", bundle, "payments")
                } else if (eventType == EventType.Impression) {
                    Analytics.logEvent("tap_back", "impression", "no_payment_screen", "payments", bundle)
                }
                onEvent(PaymentDialogAction.Dismiss)
            }
        ) { }
        // Only StartPlayback is acted on. A later StartPlayback sets the flag to true again, which
        // leaves the effect key unchanged, so the delayed impression does not restart.
        VideoPlayer(
            videoPlayItem = VideoPlayItem.UrlVideoPlayItem(state.videoUrl),
            onEvent = { playbackEvent ->
                if (playbackEvent is PlaybackEvent.StartPlayback) screenViewPassed = true
            }
        )

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(2132019098),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(2131100926),
            style = GenderTextStyles.heading3Style
        )

        Spacer(modifier = Modifier.height(16.dp))
        // The first and last cards format package values from state into their strings: the price
        // here and the duration in days below.
        UnlockCard(
            iconRes = R.drawable.male_rectangle_img,
            backgroundColor = state.iconCircleColor,
            text = stringResource(R.string.app_subscription_get_access, state.packagePrice)
        )

        Spacer(modifier = Modifier.height(8.dp))
        UnlockCard(
            iconRes = R.drawable.female_img,
            backgroundColor = state.iconCircleColor,
            text = stringResource(R.string.app_subscription_see_responses)
        )

        Spacer(modifier = Modifier.height(8.dp))
        UnlockCard(
            iconRes = R.drawable.phone_img,
            backgroundColor = state.iconCircleColor,
            text = stringResource(R.string.app_subscription_unlimited_calls)
        )

        Spacer(modifier = Modifier.height(8.dp))
        UnlockCard(
            iconRes = R.drawable.date_img,
            backgroundColor = state.iconCircleColor,
            text = stringResource(R.string.app_subscription_date_in_days, state.packageDurationDays)
        )

        Spacer(modifier = Modifier.height(32.dp))
        // The title is formatted with state.packageUnlocks. On tap, the bundle also carries the
        // package amount, id and type, where a null id stays a null package id. Then BuyPackage is
        // sent.
        OptionButton(
            title = stringResource(R.string.app_nudge_unlock_all_features, state.packageUnlocks),
            onClick = {
                val bundle = AnalyticsEventBuilder()
                    .setAmount(state.matrimonyPackage.amount)
                    .setPackageId(state.matrimonyPackage.id?.toString())
                    .setPackageType(state.matrimonyPackage.packageType)
                    .setOriginScreen(state.previousScreen)
                    .setSource(state.analyticsSource)
                    .setUniqueId(state.paymentUUID)
                    .setTapped(true)
                    .bundle
                val eventType: EventType = EventType.Tap
                if (eventType == EventType.ScreenView) {
                    Analytics.logScreenView("tap_buy_package", "no_payment_screen", bundle, "payments")
                } else if (eventType == EventType.Tap) {
                    Analytics.logTap("tap_buy_package", "no_payment_screen", bundle, "payments")
                } else if (eventType == EventType.Impression) {
                    Analytics.logEvent("tap_buy_package", "impression", "no_payment_screen", "payments", bundle)
                }
                onEvent(PaymentDialogAction.BuyPackage)
            }
        )
    }
}

/**
 * Wraps PaymentNudgeVideoContent in a modal bottom sheet that stays in composition while
 * shouldShow is true.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentNudgeVideoSheet(
    state: PaymentNudgeVideoState,
    onEvent: (PaymentDialogAction) -> Unit
) {
    // Skipping the partially expanded state means the sheet is either fully open or hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Starts true and is only ever set to false, after the hide animation ends. Once false, the
    // sheet and its screen-view effect leave composition for good within this composable instance.
    var shouldShow by remember { mutableStateOf(true) }
    val coroutineScope = rememberCoroutineScope()
    if (shouldShow) {
        // Keyed on Unit, so the screen view is logged once each time this block enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            val bundle = AnalyticsEventBuilder()
                .setAmount(state.matrimonyPackage.amount)
                .setPackageId(state.matrimonyPackage.id?.toString())
                .setPackageType(state.matrimonyPackage.packageType)
                .setOriginScreen(state.previousScreen)
                .setSource(state.analyticsSource)
                .setUniqueId(state.paymentUUID)
                .setTapped(true)
                .bundle
            // Fixed at ScreenView, so logScreenView is the branch that runs.
            val eventType: EventType = EventType.ScreenView
            if (eventType == EventType.ScreenView) {
                Analytics.logScreenView("viewed_no_payment_screen", "no_payment_screen", bundle, "payments")
            } else if (eventType == EventType.Tap) {
                Analytics.logTap("viewed_no_payment_screen", "no_payment_screen", bundle, "payments")
            } else if (eventType == EventType.Impression) {
                Analytics.logEvent("viewed_no_payment_screen", "impression", "no_payment_screen", "payments", bundle)
            }
        }

        // On a dismiss request the hide animation is launched first, then tap_back is logged and
        // Dismiss is sent. Because hide suspends while it animates, those later steps run before
        // the sheet is fully hidden.
        ModalBottomSheet(
            onDismissRequest = {
                coroutineScope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    // Clears shouldShow only if the sheet really ended up hidden. If the hide was
                    // cancelled or interrupted while still visible, the sheet stays in
                    // composition.
                    if (!sheetState.isVisible) shouldShow = false
                }
                val bundle = AnalyticsEventBuilder()
                    .setOriginScreen(state.previousScreen)
                    .setSource(state.analyticsSource)
                    .setUniqueId(state.paymentUUID)
                    .setTapped(true)
                    .bundle
                val eventType: EventType = EventType.Tap
                if (eventType == EventType.ScreenView) {
                    Analytics.logScreenView("tap_back", "no_payment_screen", bundle, "payments")
                } else if (eventType == EventType.Tap) {
                    Analytics.logTap("tap_back", "no_payment_screen", bundle, "payments")
                } else if (eventType == EventType.Impression) {
                    Analytics.logEvent("tap_back", "impression", "no_payment_screen", "payments", bundle)
                }
                onEvent(PaymentDialogAction.Dismiss)
            },
            sheetState = sheetState,
            shape = RoundedCornerShape(
                topStart = 16.dp,
                topEnd = 16.dp
            ),
            containerColor = Color.White,
            dragHandle = null
        ) {
            // The content gets the caller's onEvent directly, so its Dismiss and BuyPackage
            // actions bypass the hide-and-clear logic of onDismissRequest.
            PaymentNudgeVideoContent(
                state = state,
                onEvent = onEvent
            )
        }
    }
}
