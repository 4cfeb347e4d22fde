package serverdowntime

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import api.client.ServerDowntimeApi
import lokal.libraries.common.api.datamodels.ServerDowntimeData
import network.AppExecutors
import network.NetworkBoundResource
import resource.Resource
import resource.ResourceStatus

/**
 * One check of the downtime notice. A notice that arrives also updates the stored
 * "is_server_down" flag (type 1: down), so screens opened later show or skip the downtime dialog.
 */
class ServerDowntimeStatusRequest(
    private val repository: ServerDowntimeRepository,
    private val api: ServerDowntimeApi
) : NetworkBoundResource<ServerDowntimeData>(AppExecutors()) {

    override fun createCall(): LiveData<Resource<ServerDowntimeData>> =
        api.getServerDowntime().map { resource ->
            if (resource.status == ResourceStatus.SUCCESS) {
                repository.preferences.edit().putBoolean("is_server_down", resource.data?.type == 1).apply()
            }
            resource
        }
}
