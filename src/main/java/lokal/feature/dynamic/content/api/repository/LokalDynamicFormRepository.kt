package lokal.feature.dynamic.content.api.repository

import connectivity.NetworkUtils
import android.content.Context
import api.client.AppContextHolder
import network.awaitResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dynamicform.DynamicFormApi
import dynamicform.DynamicFormDataSource
import lokal.feature.dynamic.content.datamodel.CoursesListDataModel
import lokal.feature.dynamic.content.datamodel.SaveDraftDataModel
import resource.Resource
import resource.ResourceStatus
import appcontext.ContextHolder

class LokalDynamicFormRepository(
    private val dataSource: DynamicFormDataSource,
    private val appContextHolder: AppContextHolder,
    private val api: DynamicFormApi,
    context: Context,
    val contextHolder: ContextHolder
) {

    private val gson = Gson()
    private val draftTypeToken = object : TypeToken<MutableList<SaveDraftDataModel>>() {}

    /**
     * totalPoints is sent as the page size of the request; either argument may be null.
     */
    suspend fun getCourses(
        totalPoints: Int?,
        query: String?
    ) : Resource<List<CoursesListDataModel>?>  {
        val networkUtils = NetworkUtils
        // When offline, the API is never called; the caller gets NO_INTERNET with code 408 and no
        // data.
        return when (networkUtils.isConnected(contextHolder.applicationContext)) {
            true -> {
                val response = awaitResponse(
                    api.coursesRequest(
                        query = query,
                        pageSize = totalPoints
                    )
                )
                // Status, message and code pass through unchanged; data is mapped only when the
                // response carried any, else null.
                return Resource(
                    response.status,
                    response.data?.toCourses(),
                    response.message,
                    response.code
                )
            }
            false -> Resource(ResourceStatus.NO_INTERNET, null, null, 408)
        }
    }


}
