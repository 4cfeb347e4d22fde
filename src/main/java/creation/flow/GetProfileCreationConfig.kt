/*
 * Fetches the creation layout for the current gender and filters, builds the screen list, links
 * dependent screens to their parents, then starts navigation with goToNextScreen. It fills
 * lastPosition, _dependentAnswersMap and profileForMap, which the other flow functions read.
 * _screenConfigs is assigned only after every check passes, just before navigation. A missing
 * layout, a missing gender mapping or any exception calls startProfileCreationTask.
 */
package creation.flow

import androidx.compose.runtime.mutableStateListOf
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileCreationScreenType
import lokal.feature.matrimony.datamodels.profilecreationV2.ProfileScreenData
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2.Companion.startProfileCreationTask

internal suspend fun CreationViewModelV2.GetProfileCreationConfig(
    filterList: Map<String, String>?
) {
    try {
        val response = repository.serviceProvider.service.getProfileCreationConfig(
            gender,
            filterList.orEmpty()
        )
        val creationConfig = response.body()
        val screenDataList = mutableStateListOf<ProfileScreenData>()
        val layout = creationConfig?.layout
        // With no layout a reload is started and this call ends here.
        if (layout == null) {
            startProfileCreationTask(this)
            return
        } else {
            // lastPosition ends as the index of the last PAYMENT screen: PAYMENT at 3 and 6 gives
            // 6. With no PAYMENT screen it keeps its earlier value.
            layout.forEachIndexed { index, screenConfig ->
                if (screenConfig.screenType == ProfileCreationScreenType.PAYMENT) {
                    lastPosition = index
                }
                screenDataList.add(ProfileScreenData(config = screenConfig))
            }
        }
        // Nested scan: each screen with a dependsOnCategoryId maps its screenKey to the screenKey
        // of the screen whose id matches. If several ids match, the later one wins.
        screenDataList.forEach { screen ->
            if (screen.config.dependsOnCategoryId != null) {
                screenDataList.forEach { parentScreen ->
                    if (parentScreen.config.id == screen.config.dependsOnCategoryId) {
                        _dependentAnswersMap[screen.config.screenKey] =
                            parentScreen.config.screenKey
                    }
                }
            }
        }

        // Without a gender mapping a reload is started and this call ends here.
        response.body()?.profileForToGenderMapping?.let {
            profileForMap = it
        } ?: run { startProfileCreationTask(this); return }
        _screenConfigs.value = screenDataList
        goToNextScreen()
    } catch (e: Exception) {
        startProfileCreationTask(this)
    }
}
