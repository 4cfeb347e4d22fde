/*
 * Publishes the server downtime status as LiveData. switchMap builds a new
 * ServerDowntimeStatusRequest each time the trigger emits, and the trigger's initial Unit value
 * starts the first request once the LiveData is observed.
 */
package lokal.libraries.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import lokal.libraries.common.api.datamodels.ServerDowntimeData
import resource.Resource
import serverdowntime.ServerDowntimeRepository
import serverdowntime.ServerDowntimeStatusRequest

class ServerDowntimeViewModel(private val serverDowntimeRepository: ServerDowntimeRepository) : ViewModel() {

    var backButtonCount: Int = 1

    private val trigger: MutableLiveData<Unit> = MutableLiveData(Unit)

    val downtimeStatusResponse: LiveData<Resource<ServerDowntimeData>> = trigger.switchMap {
        ServerDowntimeStatusRequest(serverDowntimeRepository, serverDowntimeRepository.api).asLiveData()
    }

    fun refreshStatus() {
        // setValue dispatches even an unchanged Unit, so this re-runs switchMap and starts a new
        // request; call it on the main thread.
        trigger.value = trigger.value
    }

    companion object {
        const val TAG = "ServerDowtimeViewModel"
    }
}
