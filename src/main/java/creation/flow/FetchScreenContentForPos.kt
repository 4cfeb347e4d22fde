/*
 * Loads the content for the screen at one position and writes it into that entry of
 * _screenConfigs. A null body or any exception calls startProfileCreationTask instead, and the
 * list is left unchanged.
 */
package creation.flow

import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2.Companion.startProfileCreationTask

internal suspend fun CreationViewModelV2.FetchScreenContentForPos(screenPosition: Int) {
    try {
        val screenConfig = getScreenProfile(screenPosition)
        val screenId = screenConfig.id
        val keyForSearch = screenConfig.keyForSearch
        // For a dependent screen, its parent's screenKey from _dependentAnswersMap looks up the
        // parent's answer. That answer is sent only when it is an Int; otherwise null is sent.
        val screenPreviousId =
            _dependentAnswersMap[screenConfig.screenKey]?.let { _answers[it.toString()] } as? Int
        val response = repository.serviceProvider.service.getScreenContent(
            screenId, keyForSearch, screenPreviousId, getAnswersForSubmit()
        )
        val screenContent = response.body()
        if (screenContent == null) {
            startProfileCreationTask(this)
        } else {
            // The current list is updated in place.
            _screenConfigs.update { screenState ->
                screenState.toMutableList()
                    .also { it[screenPosition] = it[screenPosition].copy(content = screenContent) }
            }
        }
    } catch (e: Exception) {
        startProfileCreationTask(this)
    }
}
