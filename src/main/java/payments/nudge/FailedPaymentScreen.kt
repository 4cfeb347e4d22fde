/*
 * Renders a stateless screen in which every input, the top bar's events included, becomes a
 * PaymentNudgeAction passed to onAction; what back, help or a retry then do is decided by the
 * caller. The content is one centred column of icon, title, message and the retry button.
 */
package payments.nudge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.location.picker.GenderTextStyles
import app.location.picker.OptionButton
import app.payment.PaymentNudgeAction
import lokal.feature.matrimony.R
import profile.unlock.ui.UnlockTopBar

/**
 * The failed-payment screen: the top bar's back and help, what happened, and a button to try the
 * payment again. It reports ScreenViewed once when first shown; every action goes to [onAction].
 */
@Composable
fun FailedPaymentScreen(onAction: (PaymentNudgeAction) -> Unit) {
    // Keyed on Unit, the effect runs when the screen first enters composition and not on later
    // recompositions, so redraws do not repeat ScreenViewed.
    LaunchedEffect(Unit) { onAction(PaymentNudgeAction.ScreenViewed) }
    // UnlockTopBar gets onAction itself, so its events reach the caller unchanged; the Scaffold's
    // padding is applied before the 24 dp inset so the content never sits under the bar.
    Scaffold(
        topBar = { UnlockTopBar(onEvent = onAction) },
        containerColor = Color.White
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // With no content description, screen readers treat the icon as decorative; the title
            // and message below carry the meaning.
            Image(
                painter = painterResource(R.drawable.ic_failure),
                contentDescription = null,
                modifier = Modifier.size(72.dp)
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.failed_payment_title),
                textAlign = TextAlign.Center,
                style = GenderTextStyles.heading2Style
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.failed_payment_message),
                textAlign = TextAlign.Center,
                color = Color.DarkGray,
                style = GenderTextStyles.bodyStyle
            )
            Spacer(modifier = Modifier.height(32.dp))
            // This button only sends TryAgain; starting the payment again is left to the caller's
            // handler.
            OptionButton(
                title = stringResource(R.string.failed_payment_try_again),
                onClick = { onAction(PaymentNudgeAction.TryAgain) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
