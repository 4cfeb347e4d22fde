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
        // With no layout the flow still goes on, so an empty list is stored and goToNextScreen
        // runs.
        if (layout == null) {
            startProfileCreationTask(this)
        } else {
            // lastScreenIndex ends at the last PAYMENT screen; if there is none, it keeps its
            // earlier value.
            layout.forEachIndexed { index, screenConfig ->
                if (screenConfig.screenType == ProfileCreationScreenType.PAYMENT) {
                    lastPosition = index
                }
                screenDataList.add(ProfileScreenData(config = screenConfig))
            }
        }
        // Maps each dependent screen's key to its parent's key. If several screens share the
        // parent id, the last one wins.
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

        // The fallback lambda is only created, never invoked.
        response.body()?.profileForToGenderMapping?.let {
            profileForMap = it
        } ?: { startProfileCreationTask(this) }
        _screenConfigs.value = screenDataList
        goToNextScreen()
    } catch (e: Exception) {
        startProfileCreationTask(this)
    }
}
