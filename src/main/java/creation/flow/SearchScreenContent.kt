/*
 * Searches one screen's key with a query and reports through onSearchLoaded whether any results
 * came back. Non-empty results become that screen's content. A null body or any exception calls
 * loadScreens, and then onSearchLoaded is not called.
 */
package creation.flow

import kotlinx.coroutines.flow.update
import lokal.feature.matrimony.ui.creationV2.CreationViewModelV2

internal suspend fun CreationViewModelV2.SearchScreenContent(
    screenKey: String,
    query: String,
    onSearchLoaded: (hasResults: Boolean) -> Unit
) {
    // The index is captured before the request, so results land on the screen that started the
    // search even if the position moves meanwhile.
    val currentIndex = positionState.value.position
    try {
        val screenPreviousId =
            dependentAnswers[screenKey]?.let { answers[it] } as? Int
        val response = repository.serviceProvider.service.searchScreenContent(
            params = mapOf(screenKey to query),
            screenPreviousId = screenPreviousId
        )
        val screenContent = response.body()
        if (screenContent == null) {
            loadScreens()
        } else if (screenContent.list.isEmpty()) {
            onSearchLoaded(false)
        } else {
            onSearchLoaded(true)
            // The current list is updated in place.
            _screenConfigs.update { config ->
                config.toMutableList().also {
                    it[currentIndex] = it[currentIndex].copy(content = screenContent)
                }
            }
        }
    } catch (e: Exception) {
        loadScreens()
    }
}
