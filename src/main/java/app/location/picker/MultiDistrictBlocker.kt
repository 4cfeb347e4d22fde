/*
 * Builds the notice as one column centred both ways: title, message, a plan block that appears and
 * changes with the view model's purchasedPackage, and the OK button, with back presses swallowed.
 */
package app.location.picker

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import lokal.feature.matrimony.R
import lokal.feature.matrimony.viewmodel.PostLoginBlockerViewModel

/**
 * The post-login notice for a user whose plan covers more than one district: why it is shown, the
 * plan and its unlocks left once the backend has sent them, and OK ([onActionClick]) to go on.
 */
@Composable
fun MultiDistrictBlocker(
    viewModel: PostLoginBlockerViewModel,
    onActionClick: () -> Unit,
) {
    // collectAsState with no initial value reads the StateFlow's current value at once, and each
    // later value recomposes this screen.
    val purchasedPackage by viewModel.purchasedPackage.collectAsState()
    // Only OK leaves this screen.
    BackHandler {}
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.multi_district_blocker_title),
            color = colorResource(R.color.alerts_title_text),
            textAlign = TextAlign.Center,
            style = GenderTextStyles.heading2Style,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.multi_district_blocker_message),
            textAlign = TextAlign.Center,
            style = GenderTextStyles.labelStyle,
        )
        // While the package is null, the whole block, its 16.dp spacer included, is left out. The
        // title and the unlocks are each optional, so a plan with neither shows only the spacer.
        purchasedPackage?.let { plan ->
            Spacer(Modifier.height(16.dp))
            plan.title?.let { Text(text = it, style = GenderTextStyles.smallLabelStyle) }
            plan.unlocksLeft?.let {
                // The unlocks count fills the string's format argument.
                Text(text = stringResource(R.string.multi_district_blocker_unlocks, it), style = GenderTextStyles.labelStyle)
            }
        }
        Spacer(Modifier.height(24.dp))
        OptionButton(title = stringResource(R.string.ok), onClick = onActionClick)
    }
}
