/*
 * After a 100 ms pause, stores the item's id as the answer under the screen's key, then moves the
 * view model to the next screen.
 */
package app.location.picker

import kotlinx.coroutines.delay
import lokal.feature.matrimony.datamodels.profilecreationV2.ItemList
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreen
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

suspend fun delayedItemSelect(
    viewModel: CreationViewModelV2,
    getScreen: ProfileScreen,
    item: ItemList,
) {
    delay(100L)
    val key: String = getScreen.screenKey
    // A null id throws here, before any answer is stored.
    val id: Int = item.id!!
    viewModel.putAnswer(id, key)
    viewModel.goToNextScreen()
}
