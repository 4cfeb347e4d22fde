package repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.matrimony.util.MatrimonyUtils
import architecture.LanguageConfigRequest
import lokal.libraries.common.api.datamodels.LanguageConfigBottomSheet
import remote.LocationRepository
import resource.Resource
import resource.ResourceStatus

/**
 * One fetch of the language config for the user's stored location. result emits LOADING, then
 * SUCCESS with the config or ERROR with the server's message; the call starts when result is
 * first observed.
 */
class LanguageConfigFetcher(
    private val repository: LocationRepository,
    private val request: LanguageConfigRequest
) {
    val result: LiveData<Resource<LanguageConfigBottomSheet>> = liveData {
        emit(Resource(ResourceStatus.LOADING, null, null, 200))
        // No stored location gives "-1", which the server answers with its default state.
        val locationId = MatrimonyUtils.getLocationId(repository.application)?.toIntOrNull() ?: -1
        try {
            val response = repository.fetchLanguageConfig(locationId)
            if (response.isSuccessful) {
                emit(Resource(ResourceStatus.SUCCESS, response.body(), null, response.code()))
            } else {
                emit(Resource(ResourceStatus.ERROR, null, response.message(), response.code()))
            }
        } catch (e: Exception) {
            // No connection or an unreadable reply: the screen shows its retry row.
            emit(Resource(ResourceStatus.ERROR, null, e.message, 500))
        }
    }
}
