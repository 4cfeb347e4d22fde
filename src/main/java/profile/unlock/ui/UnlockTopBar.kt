/*
 * Top app bar with an empty title, a back-arrow navigation button that emits GoBack and a trailing
 * action button that emits ContactUs, both sharing one onEvent callback.
 */
package profile.unlock.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.payment.PaymentNudgeAction
import insets.topBarWindowInsets

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun UnlockTopBar(onEvent: (PaymentNudgeAction) -> Unit, modifier: Modifier = Modifier) {
    // Window insets come from topBarWindowInsets, and the container is fixed to white regardless
    // of the theme.
    TopAppBar(
        title = EmptyContentLambda,
        modifier = modifier,
        navigationIcon = { BottomSheetLambda(onEvent) },
        actions = { TopBarLambda(onEvent) },
        windowInsets = topBarWindowInsets(),
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.White)
    )
}
