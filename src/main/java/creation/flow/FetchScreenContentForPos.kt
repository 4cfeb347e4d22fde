package creation.flow

import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

internal suspend fun CreationViewModelV2.FetchScreenContentForPos(screenPosition: Int) {
    try {
        val screenConfig = getScreenProfile(screenPosition)
        val screenId = screenConfig.id
        val keyForSearch = screenConfig.keyForSearch
        // Reads the answer of the screen this one depends on. It is null if there is no
        // dependency, no answer, or the answer is not an Int.
        val screenPreviousId =
            dependentAnswers[screenConfig.getScreenKey()]?.let { answers[it] } as? Int
        val response = repository.serviceProvider.service.getScreenContent(
            screenId, keyForSearch, screenPreviousId, getAnswersForSubmit()
        )
        val screenContent = response.body
        // An empty body is handled like a failure: all screens are reloaded.
        if (screenContent == null) {
            loadScreens()
        } else {
            // The current list is updated in place.
            screenConfigs.update { screenState ->
                screenState
                    .also { it[screenPosition] = it[screenPosition].copy(screenContent = screenContent) }
            }
        }
    } catch (e: Exception) {
        loadScreens()
    }
}
