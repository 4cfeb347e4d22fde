/*
 * Fetches course listings from the network and keeps per-form drafts in the default shared
 * preferences. getCourses checks connectivity first. When online, it awaits coursesRequest and
 * maps the payload; when offline, it returns a NO_INTERNET resource without making a request.
 * getDraft and saveDraft share one preferences key that holds a JSON list of SaveDraftDataModel.
 * saveDraft reads the whole list, replaces the entry for the form and writes the whole list back.
 */
package lokal.feature.dynamic.content.api.repository

import network.NetworkUtils
import android.content.Context
import api.client.AppContextHolder
import api.client.awaitResponse
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import formapi.FormServiceApi
import formapi.FormApi
import lokal.feature.dynamic.content.datamodel.CoursesList
import lokal.feature.dynamic.content.datamodel.SaveDraftDataModel
import resource.Resource
import resource.ResourceStatus
import helpers.ContextHelper

class LokalDynamicFormRepository(
    val service: FormApi,
    private val appContextHolder: AppContextHolder,
    private val api: FormServiceApi,
    context: Context,
    val contextHolder: ContextHelper
) {

    private val gson = Gson()
    /**
     * Keeps the generic list type so Gson can rebuild SaveDraftDataModel objects rather than
     * untyped maps.
     */
    private val draftTypeToken = object : TypeToken<MutableList<SaveDraftDataModel>>() {}

    suspend fun getCourses(
        totalPoints: Int?,
        query: String?
    ) : Resource<List<CoursesList>?>  {
        val networkUtils = NetworkUtils
        return when (networkUtils.isNetworkAvailable(contextHolder.applicationContext)) {
            true -> {
                val response = (
                    api.coursesRequest(
                        query = query,
                        pageSize = totalPoints
                    )
                ).awaitResponse()
                // Status, message and status code pass through unchanged; only the payload is
                // mapped with toCourses, so a missing body gives null data.
                return Resource(
                    response.status,
                    response.data?.toCourses(),
                    response.message,
                    response.statusCode
                )
            }
            // With no connection no request is made, and the result carries status code 408 with
            // no data or message.
            false -> Resource(ResourceStatus.NO_INTERNET, null, null, 408)
        }
    }

    /**
     * The saved answers of the form named [formName]; drafts are kept as one JSON list in the
     * app's preferences.
     */
    fun getDraft(formName: String): HashMap<String, Any>? {
        val json = PreferenceManager.getDefaultSharedPreferences(contextHolder.applicationContext)
            .getString("dynamic_form_drafts", null) ?: return null
        // Returns null when nothing is stored or no draft matches; if several entries shared a
        // name, the first one would be returned.
        return gson.fromJson(json, draftTypeToken).firstOrNull { it.formName == formName }?.values
    }

    /** Keeps [values] as the draft of the form named [formName], replacing its earlier draft. */
    fun saveDraft(formName: String, values: Map<String, Any>) {
        val preferences = PreferenceManager.getDefaultSharedPreferences(contextHolder.applicationContext)
        val drafts = preferences.getString("dynamic_form_drafts", null)
            ?.let { gson.fromJson(it, draftTypeToken) } ?: mutableListOf()
        // Removing every entry with this name first keeps at most one draft per form; the new
        // draft is appended at the end.
        drafts.removeAll { it.formName == formName }
        drafts.add(SaveDraftDataModel(formName, HashMap(values)))
        // apply writes asynchronously, and each save rewrites the whole list.
        preferences.edit().putString("dynamic_form_drafts", gson.toJson(drafts)).apply()
    }
}
