package networklog

import android.content.Context
import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Writes one log line per call: method, URL, status code and time taken.
 */
class NetworkLogCollector(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Log.d("NetworkLog", "${request.method} ${request.url} -> ${response.code} (${tookMs} ms)")
        return response
    }
}
