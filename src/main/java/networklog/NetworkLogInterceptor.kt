package networklog

import android.content.Context
import android.preference.PreferenceManager
import api.client.ApiServiceHolder
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request with the stored session token ("lokal_token") as its Authorization header.
 * Calls made before a session exists (login, token refresh) carry "No-Authorization: true", which
 * is removed here and sends them unsigned. The holder gives the auth service for those calls.
 */
class NetworkLogInterceptor(
    private val context: Context,
    val serviceHolder: ApiServiceHolder,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header("No-Authorization") != null) {
            return chain.proceed(request.newBuilder().removeHeader("No-Authorization").build())
        }
        val token = PreferenceManager.getDefaultSharedPreferences(context).getString("lokal_token", null)
        if (token.isNullOrEmpty()) return chain.proceed(request)
        return chain.proceed(request.newBuilder().header("Authorization", token).build())
    }
}
