/*
 * Screen state for purchase history: a loading flag, the loaded entries and an error flag, idle
 * and empty by default.
 */
package matrimony.ui.callbacks

import lokal.feature.matrimony.datamodels.profile.selfprofile.PurchaseHistory

data class PurchaseHistoryState(
    val isLoading: Boolean = false,
    val data: List<PurchaseHistory> = emptyList(),
    val error: Boolean = false,
)
