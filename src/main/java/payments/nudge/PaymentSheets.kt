/*
 * Builds the two bottom sheets of the payment flow. Each is driven by a state object that supplies
 * its texts, colours and amounts, and each reports its outcome through one callback. Both keep a
 * remembered shouldShow flag, and every way out sets it to false before calling back, so the sheet
 * drops out of composition straight away and sends nothing more. PackageBenefits holds the four
 * benefit cards that the nudge sheet shows under the package name.
 */
package payments.nudge

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.location.picker.GenderTextStyles
import app.location.picker.OptionButton
import app.payment.PaymentDialogAction
import app.payment.PaymentDialogResult
import app.payment.PaymentNudgeState
import app.payment.PaymentSuccessState
import lokal.feature.matrimony.R
import profile.unlock.ui.UnlockCard

/**
 * The plan listing's nudge after a cancelled checkout: the package that was being bought on its
 * gradient, what it unlocks, and a buy button. Closing it sends Dismiss, buying sends BuyPackage.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentNudgeSheet(
    state: PaymentNudgeState,
    onDismiss: (PaymentDialogAction) -> Unit
) {
    // skipPartiallyExpanded opens the sheet straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Once an action has been sent the sheet leaves composition; the caller removes its view.
    var shouldShow by remember { mutableStateOf(true) }
    // Once the flag is false, nothing is emitted here; because it is remembered, it stays false
    // for as long as this composable stays in composition, even if the caller keeps calling it.
    if (!shouldShow) return
    // Swiping down or tapping outside counts as a dismissal; with dragHandle null, no handle is
    // drawn above the content.
    ModalBottomSheet(
        onDismissRequest = {
            shouldShow = false
            onDismiss(PaymentDialogAction.Dismiss)
        },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.White,
        dragHandle = null
    ) {
        // The gradient is applied before the padding, so it also fills the 16 dp margin.
        Column(
            modifier = Modifier
                .background(Brush.verticalGradient(state.packageGradient))
                .padding(16.dp)
        ) {
            Text(
                text = state.packageName,
                modifier = Modifier.fillMaxWidth(),
                color = state.packageNameColor,
                style = GenderTextStyles.heading3Style
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The name colour doubles as the background of every benefit card, so the cards match
            // the package's heading.
            PackageBenefits(state.packagePrice, state.packageDurationDays, state.packageNameColor)
            Spacer(modifier = Modifier.height(32.dp))
            // The button text is formatted with packageUnlocks, and a tap reports BuyPackage
            // rather than Dismiss, so the caller can tell a purchase from a close.
            OptionButton(
                title = stringResource(R.string.app_nudge_unlock_all_features, state.packageUnlocks),
                onClick = {
                    shouldShow = false
                    onDismiss(PaymentDialogAction.BuyPackage)
                }
            )
        }
    }
}

/**
 * Shown once a payment went through: the package bought, what it unlocks and for how long, and an
 * okay button. Okay sends Dismiss(isOkayBtn = true); swiping the sheet away sends Dismiss().
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentSuccessSheet(
    state: PaymentSuccessState,
    onDismiss: (PaymentDialogResult) -> Unit
) {
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var shouldShow by remember { mutableStateOf(true) }
    // The flag works as in the nudge sheet: after either way out, the sheet is gone and sends
    // nothing more.
    if (!shouldShow) return
    // A swipe or outside tap reports Dismiss() without isOkayBtn, which the caller can tell apart
    // from the okay button's isOkayBtn = true.
    ModalBottomSheet(
        onDismissRequest = {
            shouldShow = false
            onDismiss(PaymentDialogResult.Dismiss())
        },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        containerColor = Color.White,
        dragHandle = null
    ) {
        Column(
            modifier = Modifier
                .background(Brush.verticalGradient(state.gradientColors))
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.payment_success_title),
                style = GenderTextStyles.heading3Style
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The package title is drawn in iconCircleColor, the same colour as the card
            // backgrounds below.
            Text(text = state.title, color = state.iconCircleColor, style = GenderTextStyles.heading3Style)
            Spacer(modifier = Modifier.height(16.dp))
            UnlockCard(
                iconRes = R.drawable.male_rectangle_img,
                backgroundColor = state.iconCircleColor,
                text = stringResource(R.string.payment_success_unlocks, state.packageUnlocks)
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The duration goes into the same days text that the nudge sheet's last benefit card
            // uses.
            UnlockCard(
                iconRes = R.drawable.date_img,
                backgroundColor = state.iconCircleColor,
                text = stringResource(R.string.app_subscription_date_in_days, state.packageDurationDays)
            )
            Spacer(modifier = Modifier.height(32.dp))
            // Like the swipe path, this sets the flag before reporting, so the sheet goes away
            // whichever way it is closed.
            TextButton(
                onClick = {
                    shouldShow = false
                    onDismiss(PaymentDialogResult.Dismiss(isOkayBtn = true))
                }
            ) {
                Text(text = stringResource(R.string.payment_success_okay))
            }
        }
    }
}

/** The benefit rows the nudges share: access at the price, responses, calls, and the validity. */
@Composable
private fun PackageBenefits(price: String, durationDays: String, color: Color) {
    // The price string is formatted into the access text as given, with no currency handling here.
    UnlockCard(
        iconRes = R.drawable.male_rectangle_img,
        backgroundColor = color,
        text = stringResource(R.string.app_subscription_get_access, price)
    )
    Spacer(modifier = Modifier.height(8.dp))
    // The middle two cards take no arguments, so they read the same for every package.
    UnlockCard(
        iconRes = R.drawable.female_img,
        backgroundColor = color,
        text = stringResource(R.string.app_subscription_see_responses)
    )
    Spacer(modifier = Modifier.height(8.dp))
    UnlockCard(
        iconRes = R.drawable.phone_img,
        backgroundColor = color,
        text = stringResource(R.string.app_subscription_unlimited_calls)
    )
    Spacer(modifier = Modifier.height(8.dp))
    // durationDays is passed as a string into the days format, so for "30" the card reads that
    // text with 30 in it.
    UnlockCard(
        iconRes = R.drawable.date_img,
        backgroundColor = color,
        text = stringResource(R.string.app_subscription_date_in_days, durationDays)
    )
}
