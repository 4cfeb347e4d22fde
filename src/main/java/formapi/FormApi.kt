package formapi

import lokal.libraries.common.api.datamodels.dynamic.content.form.selection.SelectionOption
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * The dynamic forms' own calls: a location field's extraction URL (filled with the form's
 * values and the device's coordinates) answers the options it picks, keyed by field name.
 */
interface FormApi {
    @GET
    fun extractLocation(@Url url: String): Call<Map<String, SelectionOption>>
}
