/*
 * Applies a received package campaign to the payment nudge view model. It stores the campaign
 * metadata, picks one package and marks it selected, then publishes that package and the whole
 * campaign through the view model's state flows.
 */
package app.matrimony.mainfeed

import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.datamodels.profile.userprofile.PackageCampaign
import lokal.feature.matrimony.feed.mainfeed.PaymentNudgeViewModel

internal class PackageCampaignHandler(
    private val viewModel: PaymentNudgeViewModel,
) : Function1<PackageCampaign, Unit> {

    override fun invoke(data: PackageCampaign) {
        viewModel.nudgeConfig = data.campaignMetadata
        val pkgs = data.packages
        // Prefer the focused package, otherwise fall back to the first one
        val selected = pkgs?.firstOrNull { it != null && it.isShouldFocus }
            ?: pkgs?.firstOrNull()
        // A null or empty package list leaves selected null, and that null is still written to the
        // view model and its package state.
        selected?.isSelected = true
        viewModel.selectedPackage = selected
        viewModel.packageState.update { selected }
        viewModel.nudgeState.update { data }
    }
}
