/*
 * Draws the nudge sheet from two view-model flows and hands every tap back to the caller: the
 * campaign supplies the title and package rows, and the selected package drives the outline and
 * the buy button. The composable keeps no state of its own. A row tap only reports its package
 * through onPackageClick, so the highlight moves only when the caller updates packageState.
 */
package paymentnudge

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.location.picker.GenderTextStyles
import lokal.feature.matrimony.R
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel
import lokal.libraries.common.api.datamodels.matrimony.MatrimonyPackage

/**
 * The feed's payment nudge sheet: the loaded campaign's packages (the selected one outlined), a
 * buy button for the selected package, a link to the full plan list, and back (closing the sheet).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PaymentNudgeDialog(
    viewModel: PaymentNudgeViewModel,
    onBuy: (MatrimonyPackage) -> Unit,
    onViewDetails: () -> Unit,
    onBack: () -> Unit,
    onPackageClick: (MatrimonyPackage?) -> Unit,
) {
    // Each new campaign recomposes the sheet; while it is null, the fallback title shows and no
    // package rows are drawn.
    val campaign by viewModel.nudgeState.collectAsState()
    // This value is only read here: the outline and whether buying is enabled both follow it.
    val selected by viewModel.packageState.collectAsState()
    // Swiping the sheet down or tapping outside it calls onBack; skipPartiallyExpanded makes it
    // open straight to full height.
    ModalBottomSheet(
        onDismissRequest = onBack,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = Color.White,
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = campaign?.title ?: stringResource(R.string.common_see_plans), style = GenderTextStyles.heading2Style)
            // Rows are compared with the selection by ==, so a row counts as selected when it
            // equals the selected package, not only when it is the same object.
            campaign?.packages?.forEach { matrimonyPackage ->
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp)
                        .clickable { onPackageClick(matrimonyPackage) },
                    shape = RoundedCornerShape(8.dp),
                    // The selected package is outlined in black, the others in light grey.
                    border = BorderStroke(if (matrimonyPackage == selected) 2.dp else 1.dp, if (matrimonyPackage == selected) Color.Black else Color.LightGray),
                ) {
                    Row(modifier = Modifier.padding(16.dp)) {
                        // The weight lets the title take the remaining width, which pushes the
                        // price to the row's end; a null title shows as empty.
                        Text(text = matrimonyPackage.title ?: "", style = GenderTextStyles.labelStyle, modifier = Modifier.weight(1f))
                        // The display amount comes first, then the raw amount: with
                        // displayPackageAmount null and amount "499", the row shows 499, and with
                        // both null it shows nothing.
                        Text(text = matrimonyPackage.displayPackageAmount ?: matrimonyPackage.amount ?: "", style = GenderTextStyles.labelStyle)
                    }
                }
            }
            // This link does not call onBack, so the sheet stays open unless the caller closes it.
            TextButton(onClick = onViewDetails, modifier = Modifier.padding(top = 8.dp)) {
                Text(text = stringResource(R.string.payment_nudge_view_plans), style = GenderTextStyles.labelStyle)
            }
            // Buying needs a selected package.
            Button(
                onClick = { selected?.let(onBuy) },
                enabled = selected != null,
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            ) {
                Text(text = stringResource(R.string.payment_nudge_buy), style = GenderTextStyles.buttonStyle)
            }
        }
    }
}
