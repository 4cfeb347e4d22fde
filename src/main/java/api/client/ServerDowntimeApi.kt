/*
 * A single non-suspending GET whose result arrives as LiveData of a Resource, not as a Call or
 * Response.
 */
package api.client

import androidx.lifecycle.LiveData
import lokal.libraries.common.api.datamodels.ServerDowntimeData
import resource.Resource
import retrofit2.http.GET

interface ServerDowntimeApi {
    @GET("lokalapp/")
    fun getServerDowntime(): LiveData<Resource<ServerDowntimeData>>
}
